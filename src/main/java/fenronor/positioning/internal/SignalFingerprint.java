/*
 * Mutable holder for a signal source: an id and tags set by the constructor, plus a sample count
 * and coordinates, which stay 0 until assigned.
 */
package fenronor.positioning.internal;

import java.util.List;

public final class SignalFingerprint
{

    public int sourceId;
    public List<String> tags;
    public int sampleCount;
    public double latitude;
    public double longitude;

    public SignalFingerprint(
        int sourceId,
        List<String> tags)
    {
        this.sourceId = sourceId;
        this.tags = tags;
    }

}
