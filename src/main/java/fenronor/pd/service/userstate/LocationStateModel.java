/*
 * Location-typed state model identified only by its location type; the timestamp and confidence
 * from StateModel play no part in equals or hashCode, so two readings of one type are the same map
 * key.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LocationStateModel extends StateModel {
    private static final long serialVersionUID = 1;

    public UserStateLocationType locationType;

    @Override
    public boolean equals(Object comparedObj) {
        // The classes must match exactly, and location types are compared by reference.
        return (comparedObj != null)
                && (comparedObj.getClass() == getClass())
                && (((LocationStateModel) comparedObj).locationType == locationType)
                ? true : false;
    }

    @Override
    public int hashCode() {
        return locationType.hashCode();
    }

    /**
     * Only locationType is written here; the superclass fields go through StateModel's own
     * writeObject.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(locationType);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        locationType = (UserStateLocationType) in.readObject();
    }

    public LocationStateModel(long pTimestamp, float pConfidence, UserStateLocationType pType) {
        super(pTimestamp, pConfidence);
        locationType = pType;
    }

}
