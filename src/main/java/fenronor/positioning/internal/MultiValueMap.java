/*
 * Keeps a list of values per key in a public HashMap that callers fill and read directly.
 */
package fenronor.positioning.internal;

import java.util.HashMap;
import java.util.List;

public final class MultiValueMap<K, V> {

    public HashMap<K, List<V>> valuesByKey = new HashMap<>();
}
