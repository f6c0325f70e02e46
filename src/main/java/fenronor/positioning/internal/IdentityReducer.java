/*
 * A Reducer that ignores the held collection: reduce returns the new value, and reduceExcluding
 * returns the value being left out.
 */
package fenronor.positioning.internal;

import java.util.Collection;

public final class IdentityReducer implements
                           Reducer { 
						

	@Override public final Matchable reduce(Collection<Matchable> p, Matchable n) {return n;}

	@Override
	public final Matchable reduceExcluding(Collection<Matchable> p, Matchable ignored) {return ignored;}

}
