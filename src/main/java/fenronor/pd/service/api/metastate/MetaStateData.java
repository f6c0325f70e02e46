package fenronor.pd.service.api.metastate;

import java.io.Serializable;

/** A meta state that started or ended, as broadcast to the host app. */
public class MetaStateData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final MetaState metaState;
    private final long duration;
    private final long timestamp;
    private final boolean started;

    public MetaStateData(MetaState metaState, long duration, long timestamp, boolean started) {
        this.metaState = metaState;
        this.duration = duration;
        this.timestamp = timestamp;
        this.started = started;
    }

    public MetaState getMetaState() {
        return metaState;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public String toString() {
        return metaState + (started ? " started at " : " ended at ") + timestamp + " after " + duration + " ms";
    }
}
