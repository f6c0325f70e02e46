/*
 * Contract for sources that expose both a string identifier and a display name.
 */
package fenronor.positioning.internal;

public interface NamedSource {
    String getId();

    String getName();
}
