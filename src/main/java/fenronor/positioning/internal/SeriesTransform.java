/*
 * Base for transforms that return an array from an input array; setSize does nothing here.
 */
package fenronor.positioning.internal;

abstract class SeriesTransform extends BaseSomething {
    public SeriesTransform() {
        // empty body
    }

    public abstract double[] transform(double[] xs);

    public void setSize(int size) {
        // empty body
    }
}
