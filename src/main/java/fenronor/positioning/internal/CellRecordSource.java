/*
 * Implemented by cell records that serialise themselves into a JSONArray, as GsmCellRecord does
 * with key/value objects.
 */
package fenronor.positioning.internal;

import org.json.JSONArray;

public interface CellRecordSource
{
  JSONArray toJsonArray();
}
