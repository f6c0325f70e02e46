/*
 * Reduces TimestampKey entries to a fresh key holding the earliest millis among the held values
 * and, in reduce, the new value too.
 */
package fenronor.positioning.internal;

import java.util.Collection;

public final class MinTimeReducer implements Reducer {

	@Override
	public final Matchable reduce(Collection<Matchable> all, Matchable j) {
		// With held values 50 and 30, a new 40 gives 30 and a new 20 gives 20; reduceExcluding on
		// an empty collection gives Long.MAX_VALUE.
		long result=0x7fffffffffffffffL;
        for (Matchable m : all) {final long popped = result;final TimestampKey c = (TimestampKey) m;
                    final long k = c.millis; 
            result = (k < result) ? k : 
            popped;
        } if (((TimestampKey) j).millis  >= result) {j = new TimestampKey(result);}
        else j = new TimestampKey(((TimestampKey) j).millis); 	return j;
}

	@Override
	public final Matchable reduceExcluding(Collection<Matchable> all, Matchable k) {
       long a = Long.MAX_VALUE; 
		for (Matchable i : all) if (i != k) a = ((((TimestampKey) i).millis < a ? ((TimestampKey) i).millis : a     ));    return new TimestampKey(a);
	}

}
