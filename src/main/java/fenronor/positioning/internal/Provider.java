/*
 * Contract for a data source that can report availability, start from a Matchable request, stop,
 * and name itself.
 */
package fenronor.positioning.internal;

public interface Provider {
    boolean isAvailable();

    boolean start(Matchable matchable);

    boolean stop();

    String getProviderName();
}
