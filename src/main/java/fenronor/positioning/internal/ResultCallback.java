/*
 * Receives a String result, which HttpTask delivers after its background fetch.
 */
package fenronor.positioning.internal;

public interface ResultCallback {
    void onResult(String result);
}
