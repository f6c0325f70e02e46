/*
 * Base for the dispatchers: holds a thread-safe set of subscribers and the shared
 * SensorReadingMap, and add and remove report when the set changes between empty and non-empty.
 */
package fenronor.positioning.internal;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ListenerRegistry<T> {
	protected final Set<T> listeners = Collections
			.newSetFromMap(new ConcurrentHashMap<T, Boolean>
			());

	protected final SensorReadingMap store;
	
	protected ListenerRegistry(SensorReadingMap f) {store = f;}


	/** Returns true when this adds the first listener. */
	public final boolean add(T listener) {boolean

			wasEmpty;
		wasEmpty = listeners.size() == 0 ;
	 	 listeners.add(listener);
 	 // Adding a listener already present leaves the size unchanged, so this is true only when the
 	 // set was empty and now holds exactly this listener.
 	 return ( listeners.size()  == 1 && wasEmpty);		
	}
			

	
	/** Returns true when this removes the last listener. */
	public final boolean remove(T listener) {
		boolean wasSingle =
			listeners.size()==1;
			 // Removing a listener that is not in the set returns false, even when exactly one
			 // other listener remains.
			 listeners.remove(listener);
	 
    return ( wasSingle &&
				listeners.size() == 0
	 );       }
	

	public abstract T
	asListener();
	public final int size() {
	return listeners.size();}
		
				

}
