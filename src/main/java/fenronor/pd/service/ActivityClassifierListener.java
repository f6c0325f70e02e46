/*
 * Takes the classifier's list of activity and confidence pairs and passes each walking, running,
 * in-vehicle and still confidence to the user state tracker. It then reports the single
 * highest-confidence activity back to the service and logs the whole list.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.userstate.EventSource;

import android.util.Pair;

import java.util.Iterator;
import java.util.List;

final class ActivityClassifierListener implements IActivityClassification.ActivityListener {
    /**
     * Static counters updated modulo 128 on each call; decodeKey supplies the XOR mask used by
     * decodeString.
     */
    private static int sequenceSeed = 0;
    private static int stateIndex = 1;
    private static long decodeKey = -3717941922492767269L;
    private MobilityService service;

    ActivityClassifierListener(MobilityService mobilityService) {
        this.service = mobilityService;
    }

    @Override // fenronor.pd.service.activityclassification.IActivityClassification.ActivityListener
    public final void onActivities(List<Pair<IActivityClassification.Activity, Double>> list) {
        // For an empty list the service is sent NONE with confidence 0.
        IActivityClassification.Activity bestActivity = IActivityClassification.Activity.NONE;
        float bestConfidence = 0.0f;
        StringBuilder sb = new StringBuilder();
        Iterator<Pair<IActivityClassification.Activity, Double>> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                int seed = (sequenceSeed + 95) % 128;
                stateIndex = seed;
                Pair<IActivityClassification.Activity, Double> next = it.next();
                // Each pair is logged as name=value; in list order.
                sb.append(next.first).append("=").append(next.second).append("; ");
                float confidence = (float) ((Double) next.second).doubleValue();
                // f returns 37 only when the new confidence is strictly greater, so a tie keeps
                // the earlier entry: for WALKING 0.4 then STILL 0.4, the best stays WALKING.
                switch (f(bestConfidence, confidence)) {
                    case 37:
                        bestConfidence = confidence;
                        bestActivity = (IActivityClassification.Activity) next.first;
                        break;
                }
                // Each activity of these four kinds is dispatched whether or not it is the best;
                // any other activity only competes for the best choice.
                switch ((IActivityClassification.Activity) next.first) {
                    case WALKING:
                        MobilityService.userStateTracker(this.service).dispatch(EventSource.ACTIVITY_WALKING, confidence);
                        break;
                    case RUNNING:
                        MobilityService.userStateTracker(this.service).dispatch(EventSource.ACTIVITY_RUNNING, confidence);
                        break;
                    case IN_VEHICLE:
                        MobilityService.userStateTracker(this.service).dispatch(EventSource.ACTIVITY_IN_VEHICLE, confidence);
                        break;
                    case STILL:
                        MobilityService.userStateTracker(this.service).dispatch(EventSource.ACTIVITY_STILL, confidence);
                        break;
                    default:
                        break;
                }
            } else {
                // The best activity is reported once, after every pair has been dispatched.
                MobilityService.onActivityClassified(this.service, bestConfidence, bestActivity);
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACTIVITY_CLASSIFICATION, "Activities: ", sb.toString());
                int seed = (stateIndex + 47) % 128;
                sequenceSeed = seed;
                int parity = seed % 2;
                return;
            }
        }
    }

    // Selects the branch that records a new best confidence.
    private static int f(float bestConfidence, float confidence) {
        return bestConfidence < confidence ? 37 : 25;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str) {
        int seed = sequenceSeed + 7;
        stateIndex = seed % 128;
        Object source;
        switch (str != null ? 97 : 27) {
            case 97: {
                int nextSeed = stateIndex + 33;
                sequenceSeed = nextSeed % 128;
                if (nextSeed % 2 != 0) {
                    source = str.toCharArray();
                    ((ActivityClassifierListener) null).superHashCode();
                    break;
                }
                source = str.toCharArray();
                break;
            }
            default:
                source = str;
                break;
        }
        // The first character is the key for this string. Each following character at position i
        // is XORed with i times that key and with the low 16 bits of decodeKey, so the result is
        // one character shorter than the input.
        char[] encoded = (char[]) source;
        char keyChar = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        int index = 1;
        while (index < encoded.length) {
            decoded[index - 1] = (char) (int) (encoded[index] ^ index * keyChar ^ decodeKey);
            index++;
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
