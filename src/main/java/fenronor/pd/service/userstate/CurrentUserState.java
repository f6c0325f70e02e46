/*
 * Holds the latest data for each state model and serializes it as a single map. Because the model
 * classes compare and hash by their type alone, the map keeps at most one entry for each activity
 * or location type.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.UserStateData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CurrentUserState implements Serializable {
    private static final long serialVersionUID = 1;

    public Map<StateModel, UserStateData> states = new HashMap<>();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(states);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        states = (Map<StateModel, UserStateData>) in.readObject();
    }
}
