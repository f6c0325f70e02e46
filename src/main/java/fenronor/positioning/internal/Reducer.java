package fenronor.positioning.internal;

import java.util.Collection;

public interface Reducer {

	/** Combines the values already held with a newly added one. */
	public Matchable reduce(Collection<Matchable> all, Matchable j);

	/** Combines the values held, leaving out the given one. */
	public Matchable reduceExcluding(Collection<Matchable> all, Matchable k);

 }
