package fenronor.positioning.internal;

public interface Matchable {

	/** Returns true when the given value differs from this one. */
	public boolean matches(Matchable m);

 }
