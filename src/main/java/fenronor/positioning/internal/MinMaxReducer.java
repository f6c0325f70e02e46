/*
 * Reduces TimedValue entries to a new one holding the earliest time and the smallest accuracy
 * among the values considered; any other entry type makes the casts throw.
 */
package fenronor.positioning.internal;

import java.util.Collection;

public final class MinMaxReducer implements Reducer {


	@Override
	public final Matchable reduce(Collection<Matchable> all, Matchable q) {
			
      // Starting at the float and long maxima lets any real entry replace them; with an empty
      // collection, reduce returns the new value's own fields.
      float i = 3.402823466e38f;float u=i;long j = 0x7fffffffffffffffL;for (Matchable c : all) {
      	     final long t= ((
      	    		 TimedValue) c).time; 
			final float acc=((TimedValue) c).accuracy;u=acc < u ?

      	    		 acc
      	    				 : u;j= t<j?t:j;
			} 
      float k=((TimedValue
    		  ) q).accuracy; long time=((TimedValue) 
    				  q).time;k = u > k ? k  : u;time=j>time?time:j;
      return new TimedValue(time, k);
	 }
		  
	
	
	/**
	 * Exclusion compares by reference, not by matches; if nothing is left, the result carries both
	 * sentinel maxima.
	 */
	@Override public final Matchable reduceExcluding(Collection<Matchable> all, Matchable k) {  
        float u = 3.402823466e38f;          
        long ts=0x7fffffffffffffffL;
        for (Matchable
        		c : all) if (c !=k) {final float e=((TimedValue) c).accuracy; 
        u = (u > e ? e : u ); 
        final long l =((TimedValue) c).time;
        		ts= (ts<l?  ts  :  l );}return new TimedValue(ts, u);} }
