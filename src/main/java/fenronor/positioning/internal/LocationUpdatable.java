/*
 * Something that can be told to refresh itself with no arguments.
 */
package fenronor.positioning.internal;

public interface LocationUpdatable {
  void refresh();
}
