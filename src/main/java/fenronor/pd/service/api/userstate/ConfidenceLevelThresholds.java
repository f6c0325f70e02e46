package fenronor.pd.service.api.userstate;

import java.io.Serializable;

/**
 *         Configure "enter" and "exit" confidence level thresholds for a user state type.
 *         The enter confidence level should be set higher than the exit confidence level.
 */

public class ConfidenceLevelThresholds  implements Serializable {

    private static final long serialVersionUID = 1L;

    private float mEnter;
    private float mExit;

    /**
     * Set confidence level thresholds
     * @param enter
     * @param exit
     */
    public ConfidenceLevelThresholds(float enter, float exit)
    {
        // Stored as given. The enter-above-exit rule is checked only in UserStateConfig.set, so
        // instances built directly or passed in through setActivityConfig or setLocationConfig may
        // hold any pair.
        mEnter = enter;
        mExit = exit;
    }

    /**
     * Get the enter confidence level threshold
     * @return
     */
    public float getEnterConfidence()
    {
        return mEnter;
    }

    /**
     * Get the exit confidence level threshold
     * @return
     */
    public float getExitConfidence()
    {
        return mExit;
    }
}
