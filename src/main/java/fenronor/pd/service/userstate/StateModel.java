/*
 * Base for timestamped state models whose confidence is capped at 1; serialization writes
 * confidence then timestamp and reads them back in that order.
 */
package fenronor.pd.service.userstate;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class StateModel implements Serializable {
    private static final long serialVersionUID = 1;
    private long timestamp;

    public float confidence;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeFloat(confidence);
        out.writeLong(timestamp);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        confidence = in.readFloat();
        timestamp = in.readLong();
    }

    public StateModel(long pTimestamp, float pConfidence) {
        timestamp = pTimestamp;
        confidence = pConfidence;
        // Only the upper bound is enforced: 1.4 becomes 1, while a negative value is kept as
        // given.
        if (pConfidence > 1) {
            confidence = 1;
        } else {
            confidence = pConfidence;
        }
    }
}
