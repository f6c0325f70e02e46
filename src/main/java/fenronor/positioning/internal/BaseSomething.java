/*
 * Declares an empty package-private abstract class with only a no-argument constructor.
 */
package fenronor.positioning.internal;

abstract class BaseSomething {

    public BaseSomething() {
    }
}
