/*
 * A read-only view of the user's states: one state by model, the whole snapshot, or one entry per
 * concrete type.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.userstate.CurrentUserState;
import fenronor.pd.service.userstate.StateModel;

import java.util.ArrayList;

public interface UserStateSource {
    UserStateData getUserStateData(StateModel activityStateModel);

    CurrentUserState getCurrentUserState();

    ArrayList<UserStateData> getAllUserStates();
}
