/*
 * A Matchable whose matches always returns false, so it never reports a difference.
 */
package fenronor.positioning.internal;

public final class NeverEqual implements Matchable { @Override public final boolean matches(Matchable that) {return false;}
 }
