/*
 * Declares an empty final class with no fields or methods.
 */
package fenronor.positioning.internal;

public final class StateHolder 
{
	
}
