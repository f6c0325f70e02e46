/*
 * Activity-typed state model whose identity is its activity type alone. Equals and hashCode ignore
 * the inherited timestamp and confidence, so two readings of the same type act as one map key.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.activity.UserStateActivityType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ActivityStateModel extends StateModel {
    private static final long serialVersionUID = 1;

    public UserStateActivityType activityType;

    @Override
    public boolean equals(Object comparedObj) {
        // The classes must match exactly, and activity types are compared by reference.
        return (comparedObj != null)
                && (comparedObj.getClass() == getClass())
                && (((ActivityStateModel) comparedObj).activityType == activityType)
                ? true : false;
    }

    @Override
    public int hashCode() {
        return activityType.hashCode();
    }

    /**
     * Writes only this class's field; StateModel's own writeObject handles the inherited fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(activityType);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        activityType = (UserStateActivityType) in.readObject();
    }

    public ActivityStateModel(long pTimestamp, float pConfidence, UserStateActivityType pType) {
        super(pTimestamp, pConfidence);
        activityType = pType;
    }

}
