package fenronor.pd.service.api.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

/** The user profile broadcast to the host app: every property with a confidence. */
public class UserProfileData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<UserProperty> properties;

    public UserProfileData(ArrayList<UserProperty> properties) {
        this.properties = properties;
    }

    public ArrayList<UserProperty> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "UserProfileData" + properties;
    }
}
