package fenronor.pd.service.activityclassification;

import android.util.Pair;

import java.util.List;

/** Classifies the user's activity from accelerometer windows and reports the class probabilities. */
public interface IActivityClassification {

    /** The classes, in the classifier's class-index order (the ordinal indexes its probability array), then NONE. */
    enum Activity {
        WALKING, RUNNING, IN_VEHICLE, STILL, CYCLING, NONE;

        public static final Activity DRIVING = IN_VEHICLE;
        public static final Activity CLASS_ZERO = WALKING, CLASS_ONE = RUNNING, CLASS_TWO = IN_VEHICLE, CLASS_THREE = STILL, CLASS_FOUR = CYCLING;
        public static final Activity ACTIVITY_0 = WALKING, ACTIVITY_1 = RUNNING, ACTIVITY_2 = IN_VEHICLE, ACTIVITY_3 = STILL, ACTIVITY_4 = CYCLING;
    }

    interface ActivityListener {
        void onActivities(List<Pair<Activity, Double>> activities);
    }

    int registerListener(ActivityListener listener);

    String stateKey();

    String describeActivity();

    String encodeRecent();

    String encodeLatest();
}
