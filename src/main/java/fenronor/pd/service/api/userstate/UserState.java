package fenronor.pd.service.api.userstate;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.api.userstate.activity.ActivityUserStateData;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.api.userstate.location.LocationUserStateData;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Static helpers that send user state requests to MobilityService and read the results back out of
 * received intents.
 */
public class UserState {

	public static final String FENRONOR_USER_STATE_CONFIG = "fenronor.pd.service.intent.USER_STATE_CONFIG";
	public static final String FENRONOR_USER_STATE_ACTIVITY = "fenronor.pd.service.intent.USER_STATE_ACTIVITY";
	public static final String FENRONOR_USER_STATE_LOCATION = "fenronor.pd.service.intent.USER_STATE_LOCATION_TYPE";
	public static final String FENRONOR_CURRENT_USER_STATE = "fenronor.pd.service.intent.CURRENT_USER_STATE";
	public static final String FENRONOR_GET_CURRENT_USER_STATE = "fenronor.pd.service.intent.GET_CURRENT_USER_STATE";
    public static final String FENRONOR_GET_SPECIFIC_CURRENT_USER_STATE = "fenronor.pd.service.intent.GET_SPECIFIC_CURRENT_USER_STATE";
    public static final String FENRONOR_SPECIFIC_CURRENT_USER_STATE = "fenronor.pd.service.intent.SPECIFIC_CURRENT_USER_STATE";

    public static final String CONFIG_EXTRA = "config";
    public static final String USER_STATE_TYPE = "Type";
    public static final String USER_STATE_CHANGE_DATA = "UserStateChange";
    public static final String USER_STATE_CURRENT = "UserStateCurrent";
    public static final String USER_STATE_CURRENT_PARAM = "UserStateCurrentParam";
    public static final String USER_STATE_CURRENT_SPECIFIC = "UserStateCurrentSpecific";

    /**
     * Use this method to configure the user state service. Different user state types configuration can be set.
     * To set different confidence levels thresholds for each user state config,
     * we should call UserStateConfig.setLocationConfig, UserStateConfig.setActivityConfig.
     * To set a single confidence levels thresholds for each user state type separately,
     * we should call UserStateConfig.set(userStateType,enterConfidence,exitConfidence)
     * @param context
     * @param config
     */
    public static void updateConfiguration(Context context, UserStateConfig config)
    {
        // A null config becomes a new UserStateConfig with empty maps, so the service always
        // receives a config extra.
        if (config == null)
            config = new UserStateConfig(); // use default config

    	Intent intent = new Intent(FENRONOR_USER_STATE_CONFIG);
    	// The config travels as a Serializable extra, so everything it holds, including both maps
    	// and their thresholds, must stay Serializable.
    	intent.putExtra(CONFIG_EXTRA, config);
        // Setting the class name makes the intent explicit, aimed at MobilityService in the
        // caller's own package.
        intent.setClassName(context, MobilityService.class.getName());
    	context.startService(intent);
	}

    /**
     * Use this method to request a current list of user states for all available categories.
     * The request is sent to the mobility service.
     * @param context
     */
    public static void getCurrentUserState(Context context)
    {
        Intent intent = new Intent(FENRONOR_GET_CURRENT_USER_STATE);
        intent.setClassName(context, MobilityService.class.getName());
        context.startService(intent);
    }

    /**
     * Use this method to request a current user state for specific activity type.
     * The request is sent to the mobility service.
     * @param context
     * @param type
     */
    public static void getCurrentSpecificUserState(Context context, UserStateActivityType type)
    {
        Intent intent = new Intent(FENRONOR_GET_SPECIFIC_CURRENT_USER_STATE);
        // Both overloads use the same action and extra key. Only the runtime enum type of the
        // extra tells an activity request from a location request.
        intent.putExtra(USER_STATE_CURRENT_PARAM,  type);
        intent.setClassName(context, MobilityService.class.getName());
        context.startService(intent);
    }

    /**
     * Use this method to request a current user state for specific location type.
     * The request is sent to the mobility service.
     * @param context
     * @param type
     */
    public static void getCurrentSpecificUserState(Context context, UserStateLocationType type)
    {
        Intent intent = new Intent(FENRONOR_GET_SPECIFIC_CURRENT_USER_STATE);
        intent.putExtra(USER_STATE_CURRENT_PARAM,  type);
        intent.setClassName(context, MobilityService.class.getName());
        context.startService(intent);
    }

    public static ActivityUserStateData extractActivityUserState (Intent intent)
    {
        // Gives null when the intent has no extras or the key is missing. Activity and location
        // data share this key, so the wrong extractor throws ClassCastException.
        return intent.getExtras() == null ? null : (ActivityUserStateData) intent.getExtras().get(USER_STATE_CHANGE_DATA);
    }

    public static LocationUserStateData extractLocationUserState (Intent intent)
    {
        return intent.getExtras() == null ? null : (LocationUserStateData) intent.getExtras().get(USER_STATE_CHANGE_DATA);
    }

    public static UserStateActivityType extractUserStateActivityType (Intent intent)
    {
        // USER_STATE_TYPE may hold either enum, and casting to the other one throws
        // ClassCastException.
        return intent.getExtras() == null ? null : (UserStateActivityType) intent.getExtras().get(USER_STATE_TYPE);
    }

    public static UserStateLocationType extractUserStateLocationType (Intent intent)
    {
        return intent.getExtras() == null ? null : (UserStateLocationType) intent.getExtras().get(USER_STATE_TYPE);
    }

    public static ArrayList<UserStateData> extractCurrentUserState (Intent intent)
    {
        // The list elements are concrete UserStateData subclasses, each rebuilt by its own
        // CREATOR.
        return intent.getExtras() == null ? null : intent.getParcelableArrayListExtra(USER_STATE_CURRENT);
    }

    public static UserStateData extractCurrentSpecificUserState (Intent intent)
    {
        // Null when there are no extras or no specific state was attached.
        return intent.getExtras() == null ? null : (UserStateData) intent.getExtras().get(USER_STATE_CURRENT_SPECIFIC);
    }
}
