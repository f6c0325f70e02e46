/*
 * Base for estimators; subclasses supply sampling, estimation and reset, with currentIndex
 * starting at -1.
 */
package fenronor.positioning.internal;

public abstract class Estimator {
	protected int currentIndex = -1;

	public abstract double[] sampleValues();

	public abstract FeatureEncoder estimate(double[] sample, double total, double score);

	public abstract void reset();
}
