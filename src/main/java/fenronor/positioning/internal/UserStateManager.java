/*
 * Serves the user's activity and location states from a CurrentUserState snapshot read from
 * UserStateStore in the constructor. A lookup keys the snapshot's states map with a model built
 * from the type, with zero time and confidence. A missing entry becomes an UNKNOWN-status item
 * made by UserStateFactory. getAllUserStates walks the activity types and then the location types,
 * skipping ALL, and adds one entry per concrete type. The active-type queries return only types
 * whose stored status is Enter.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.activity.ActivityUserStateData;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.LocationUserStateData;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.CurrentUserState;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.userstate.StateModel;
import fenronor.pd.service.userstate.UserStateItem;

import java.util.ArrayList;

public final class UserStateManager implements UserStateSource {
    //region cache fields
    CurrentUserState currentState;
    //endregion

    //region di fields
    private UserStateStore dependencies;
    private ConfidenceThresholdStore stateProvider;
    private UserStateFactory stateFactory;
    //endregion

    public UserStateManager(UserStateStore dependencies, ConfidenceThresholdStore stateProvider, UserStateFactory stateFactory) {
        this.dependencies = dependencies;
        // Read once here; the getters then serve this snapshot, and nothing in this class reloads
        // it.
        currentState = this.dependencies.readState();
        this.stateProvider = stateProvider;
        this.stateFactory = stateFactory;
    }

    @Override
    public final CurrentUserState getCurrentUserState() {
        return currentState;
    }

    @Override
    public final ArrayList<UserStateData> getAllUserStates() {
        ArrayList<UserStateData> currentStates = new ArrayList<>();
        for (UserStateActivityType activityType : UserStateActivityType.values()) {
            if(activityType != UserStateActivityType.ALL) {
                // Zero timestamp and confidence just fill the model so it can act as the key for
                // this type.
                StateModel model = new ActivityStateModel(0L, 0f, activityType);
                UserStateData data = getUserStateData(model);
                currentStates.add(data);
            }
        }

        for (UserStateLocationType locationType : UserStateLocationType.values()) {
            if(locationType != UserStateLocationType.ALL) {
                StateModel model = new LocationStateModel(0L, 0f, locationType);
                UserStateData data = getUserStateData(model);
                currentStates.add(data);
            }
        }
        return currentStates;
    }

    @Override
    public final UserStateData getUserStateData(StateModel model){
        // A stored entry is returned as is; otherwise a new UNKNOWN item is built on each call and
        // is not added to the map.
        UserStateData result = currentState.states.get(model);
        if(result != null) {
            return result;
        } else return stateFactory.create(new UserStateItem(model, UserStateStatus.UNKNOWN));
    }

    /**
     * Returns the current active activity types with enter status or empty list
     */
    public final ArrayList<UserStateActivityType> getActiveActivityTypes() {
        ArrayList<UserStateActivityType> activeActivityUserStatesTypes = new ArrayList<>();
        for (UserStateActivityType type : UserStateActivityType.values()) {
            if(type == UserStateActivityType.ALL) {
                continue;
            }

            ActivityStateModel activityStateModel =
                new ActivityStateModel(0L, 0f, type);

            // The cast expects an activity model key to map to ActivityUserStateData; any other
            // stored type would throw ClassCastException.
            ActivityUserStateData currentActivityState = (ActivityUserStateData)currentState.states.get(activityStateModel);
            // Only Enter counts as active, and null entries and other statuses are skipped. The
            // type added comes from the stored state rather than from the loop variable.
            if (currentActivityState != null && currentActivityState.getUserStateStatus() == UserStateStatus.Enter) {
                activeActivityUserStatesTypes.add(currentActivityState.getType());
            }

        }

        return activeActivityUserStatesTypes;
    }

    public final ArrayList<UserStateLocationType> getActiveLocationTypes() {
        ArrayList<UserStateLocationType> activeLocationUserStatesTypes = new ArrayList<>();
        for (UserStateLocationType type : UserStateLocationType.values()) {
            if(type == UserStateLocationType.ALL) {
                continue;
            }

            LocationStateModel locationStateModel =
                new LocationStateModel(0L, 0f, type);

            // Same check as the activity version, keyed by a location model.
            LocationUserStateData currentLocationState = (LocationUserStateData)currentState.states.get(locationStateModel);
            if (currentLocationState != null && currentLocationState.getUserStateStatus() == UserStateStatus.Enter) {
                activeLocationUserStatesTypes.add(currentLocationState.getType());
            }

        }

        return activeLocationUserStatesTypes;
    }
}
