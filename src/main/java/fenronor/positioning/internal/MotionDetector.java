/*
 * Detects motion from a stream of accelerometer samples. Each sample becomes a gravity-removed
 * magnitude, and the detector tracks its swings around a slow moving average, keeping rolling
 * windows of large, medium and small swings. processSample is called once per sample: it raises
 * the public moving and level flags, sets the shared shake and stillness state, reports changes to
 * MobilityState and MobilityService, and can fire an automatic trigger. Apart from reset, the
 * decrement methods are the only way moving, level, cooldown and holdCount fall again. The shake
 * flag and stillCount are static, so all instances share them.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.analytics.FenronorServiceAnalyticsParams;

import android.content.Context;
import android.media.ToneGenerator;

import java.util.Arrays;

public final class MotionDetector {

    /** Set when the axis histories show repeated swings, cleared by clearShakeDetected(). */
    private static boolean objRef;

    /** Key table for decodeString. */
    private static char[] keyChars;
    /**
     * Mixed into every character by decodeString, multiplied by that character's position.
     */
    private static long numRef;

    static { keyChars = new char[]{'\u0041', '\u6464', '\uc86d', '\u2c70', '\u9070', '\uf446', '\u5858', '\ubc5e', '\u2055', '\u845a', '\ue832', '\u4c28', '\ub026', '\u147b', '\u780f', '\udc06', '\u4004', '\ua41e', '\u0811', '\u6ceb', '\ud0ac', '\u34f7', '\u98ff', '\ufcd5', '\u60cd', '\uc4cc', '\u28c2', '\u8cd2', '\uf0b6', '\ubaab', '\ude8e', '\u729c', '\u969a', '\u2a95', '\u4eab', '\ue2ec', '\u06a4', '\u9aab', '\u3eaa', '\u52d4', '\uf6ca', '\u0adb', '\uaed3', '\uc2e1', '\u66eb', '\ufab6', '\u1efe', '\ub2ee', '\ud606', '\u6a18', '\u8e55', '\u224e', '\u4677', '\uda6e', '\u7e3a', '\u927c', '\u367b', '\u4a43', '\uee58', '\u0240', '\ua650', '\u3a26', '\u5e75', '\uf27a', '\u167a', '\uaa7d', '\ucf82', '\u6389', '\u8785', '\u1bde', '\ubf8a', '\ud3b4', '\u77aa', '\u8ba0', '\u2fa9', '\u43c1', '\ue7cb', '\u7b98', '\u004d', '\u6468', '\uc87a', '\u2c7c', '\u9073', '\uf44d', '\u580a', '\ubc45', '\u204a', '\u8456', '\ue821', '\u4c2a', '\ub031', '\u1429', '\u7807', '\udc0d', '\uedde', '\u89db', '\u25d2', '\uc1cf', '\u7dcf', '\u19f9', '\ub5e7', '\u51e1', '\ucdea', '\u69e5', '\u058d', '\ua197', '\u5d99', '\uf9c4', '\u95b9', '\u31b7', '\uadbb', '\u49a9', '\u0078', '\u0079', '\u007a', '\u006d', '\u6466', '\uc869', '\u2c7b', '\u9075', '\uf457', '\u585f', '\ubc55', '\u205d', '\u8f37', '\ueb3c', '\u4735', '\ua32d', '\u1f2c', '\u7b18', '\ud709', '\u330b', '\uaf2f', '\u0b1f', '\u0064', '\u646e', '\uc87c', '\u2c46', '\u9075', '\uf444', '\u5844', '\ue638', '\u8233', '\u2e27', '\uca18', '\u762a', '\u120e', '\ube12', '\u5a04', '\u006e', '\u6472', '\uc863', '\u2c54', '\u9071', '\uf453', '\u5846', '\ubc58', '\u204c', '\u844a', '\ue822', '\u4c28', '\ub027', '\u0068', '\u6468', '\uc862', '\u2c71', '\u905f', '\uf44c', '\u585f', '\ubc5f', '\u204c', '\uc12e', '\ua538', '\u0926', '\ued2b', '\u5125', '\u006d', '\u646e', '\uc860', '\u2c7c', '\u9071', '\uf456', '\u5847'}; numRef = -2650752957526612985L; }

    /**
     * Caches whether the sustained-motion trigger is armed: -1 until the first processSample
     * computes it, then 1 for armed or 0. It drops to 0 after that trigger fires, and reset does
     * not restore -1.
     */
    private int cachedMode = -1;
    /**
     * Wall-clock start of the current run of samples with sum above 60, or 0 when no run is being
     * timed.
     */
    private long sustainStart = 0;
    private boolean flagged = false;

    // --- Motion detection state ---
    public int moving;
    /**
     * Analytics category chosen when level is raised; it stays null until a threshold is first
     * reached, and reportLevel passes it on.
     */
    public FenronorServiceAnalyticsParams category;
    /**
     * Circular window of sampleRate*15 slots holding the clamped size of each large swing, in the
     * slot of the sample that ended it, and 0 elsewhere.
     */
    private double[] amplitudes;
    /**
     * Exponential moving average of magnitude; the swing tracker changes direction when magnitude
     * crosses it.
     */
    private double average;
    /**
     * Set to 10 when magnitude rises by more than 1.5 between consecutive samples; processSample
     * itself only logs it.
     */
    private int cooldown;
    /**
     * 1 while magnitude is rising toward a peak, -1 while it falls toward a trough.
     */
    private int direction;
    private double peak;
    /**
     * Set to 5 whenever magnitude exceeds 3.0.
     */
    private int holdCount;
    /**
     * Write positions of the three circular windows; they advance together but wrap at different
     * lengths.
     */
    private int amplitudeIndex;
    private int peakIndex;
    private int valleyIndex;
    /**
     * Running total of amplitudes, kept in step by subtracting each slot before it is reused.
     */
    private double sum;
    private double trough;
    /**
     * Raised to 1 when windowCount reaches the active threshold; only decrementLevel and reset
     * lower it.
     */
    public int level;
    /**
     * moving as of the previous sample, so state changes are acted on only once.
     */
    private int lastMoving;
    /**
     * Number of medium swings, above 0.4 and up to 3.0, in the last sampleRate*20 samples.
     */
    private int windowCount;
    private int[] peakFlags;
    /**
     * Number of swings above 0.2 in the last sampleRate*20 samples, large ones included.
     */
    public int stepCount;
    private double previousMagnitude;
    /**
     * Number of nonzero slots in amplitudes.
     */
    private int peakCount;
    private int[] valleyFlags;
    /** Sample rate used to size history arrays. */
    private int sampleRate;

    /** Last 16 X-axis samples, newest first. */
    private double[] xHistory;

    /** Last 16 Y-axis samples, newest first. */
    private double[] yHistory;

    /** Last 16 Z-axis samples, newest first. */
    private double[] zHistory;

    /** Time at which the shake flag was last set. */
    public long lastAlertTime = 0;

    /**
     * Number of consecutive samples where the X or Y axis history passed the
     * +7 / -7 thresholds, capped at 10.
     */
    private static int stillCount = 0;

    /**
     * Sizes and zeroes every window through reset, so a new detector starts at rest.
     */
    public MotionDetector() {
        reset();
    }

    // Resets all detection state
    public final void reset() {
        // sampleRate must be set before the arrays below, since their lengths derive from it: 5*15
        // = 75 amplitude slots and 5*20 = 100 slots in each flag window.
        sampleRate = 5;
        average = 0.0;
        holdCount = 0;
        level = 0;
        direction = 1;
        peak = 0.0;
        trough = 0.0;
        moving = 0;
        amplitudeIndex = 0;
        peakIndex = 0;
        valleyIndex = 0;
        sum = 0.0;
        lastMoving = 0;
        windowCount = 0;
        stepCount = 0;
        previousMagnitude = 0.0;
        peakCount = 0;
        amplitudes = new double[sampleRate * 15];
        peakFlags = new int[sampleRate * 20];
        valleyFlags = new int[sampleRate * 20];
        Arrays.fill(amplitudes, 0.0);
        Arrays.fill(peakFlags, 0);
        Arrays.fill(valleyFlags, 0);
        xHistory = new double[16];
        yHistory = new double[16];
        zHistory = new double[16];
        Arrays.fill(xHistory, 0.0);
        Arrays.fill(yHistory, 0.0);
        Arrays.fill(zHistory, 0.0);
        // objRef is static, so resetting any detector clears the shake flag for every instance;
        // cachedMode, sustainStart and stillCount keep their values.
        objRef = false;
    }

    // =========================================================================
    // Processes one accelerometer sample
    // =========================================================================
    public final void processSample(Context context, float accelX, float accelY, float accelZ) {
        // Works in stages: remove gravity, classify completed swings into the rolling windows,
        // raise moving and level from the window totals, check the shake pattern on the axis
        // histories, then shift the histories and update stillCount.
        double ax = accelX;
        double ay = accelY;
        double az = accelZ;
        // With sampleRate 5, alpha is 1/25 = 0.04 and roller is 0.96, so each sample moves the
        // average 4% toward the new magnitude.
        double alpha = 1.0 / ((double) 5 * (double) this.sampleRate);
        double roller = 1.0 - alpha;
        // Subtracting 9.8 removes gravity from the vector length, so a device at rest gives a
        // magnitude near 0 whatever its orientation.
        double magnitude = java.lang.Math.sqrt(ax * ax + ay * ay + az * az) - 9.8;
        // Arming is decided on the first sample only; later changes to the service settings do not
        // alter cachedMode.
        if (this.cachedMode < 0) {
            boolean enabled;
            if (!MobilityService.isAutoTriggerEnabled()) {
                enabled = false;
            } else {
                if (MobilityState.getInstance().triggered) {
                    enabled = false;
                } else if (MobilityService.getTriggerMode().equalsIgnoreCase(Constants.TRIGGER_MODE)) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            }
            this.cachedMode = enabled ? 1 : 0;
        }
        if (magnitude - this.previousMagnitude > 1.5d) {
            this.cooldown = 10;
        }
        this.previousMagnitude = magnitude;
        this.average = (this.average * roller) + (alpha * magnitude);
        if (magnitude > 3.0) {
            this.holdCount = 5;
        }
        // Evicts the oldest entry of each window before this sample's slot is reused. This keeps
        // sum, peakCount, windowCount and stepCount equal to the totals over their windows, and
        // the counts are clamped at 0.
        this.sum -= this.amplitudes[this.amplitudeIndex];
        if (this.amplitudes[this.amplitudeIndex] > 0.0) {
            this.peakCount--;
        }
        this.amplitudes[this.amplitudeIndex] = 0.0;
        this.windowCount -= this.peakFlags[this.peakIndex];
        this.peakFlags[this.peakIndex] = 0;
        if (this.windowCount < 0) {
            this.windowCount = 0;
        }
        this.stepCount -= this.valleyFlags[this.valleyIndex];
        this.valleyFlags[this.valleyIndex] = 0;
        if (this.stepCount < 0) {
            this.stepCount = 0;
        }
        // A swing is measured when a rise drops below the average, and its size is peak minus
        // trough. For peak 4.5 and trough -0.5, the size 5.0 is over 3.0, so 5.0 goes into sum; a
        // size of 8.0 is clamped to 6.0. A size of 1.0 only marks peakFlags, and every size above
        // 0.2 also marks valleyFlags.
        if (this.direction == 1) {
            if (magnitude > this.peak) {
                this.peak = magnitude;
            }
            if (magnitude < this.average) {
                if (java.lang.Math.abs(this.peak - this.trough) > 3.0) {
                    this.sum += java.lang.Math.min(java.lang.Math.max(java.lang.Math.abs(this.peak - this.trough), 1.0), 6.0);
                    this.amplitudes[this.amplitudeIndex] = java.lang.Math.min(java.lang.Math.max(java.lang.Math.abs(this.peak - this.trough), 1.0), 6.0);
                    this.peakCount++;
                } else if (java.lang.Math.abs(this.peak - this.trough) > 0.4) {
                    this.peakFlags[this.peakIndex] = 1;
                    this.windowCount++;
                }
                if (java.lang.Math.abs(this.peak - this.trough) > 0.2) {
                    this.valleyFlags[this.valleyIndex] = 1;
                    this.stepCount++;
                }
                // The magnitude that ended the rise becomes the starting trough of the fall.
                this.direction = -1;
                this.trough = magnitude;
            }
        } else if (this.direction == -1) {
            if (magnitude < this.trough) {
                this.trough = magnitude;
            }
            // Crossing back above the average ends the fall and starts the next peak from this
            // magnitude.
            if (magnitude > this.average) {
                this.direction = 1;
                this.peak = magnitude;
            }
        }
        this.amplitudeIndex++;
        this.peakIndex++;
        this.valleyIndex++;
        // Each index wraps at its own window length: 75 for amplitudes and 100 for the flag
        // windows at sampleRate 5.
        if (this.amplitudeIndex >= this.sampleRate * 15) {
            this.amplitudeIndex = 0;
        }
        if (this.peakIndex >= this.sampleRate * 20) {
            this.peakIndex = 0;
        }
        if (this.valleyIndex >= this.sampleRate * 20) {
            this.valleyIndex = 0;
        }
        // Each large swing adds at most 6.0, so reaching 60 needs at least ten large swings within
        // the last 75 samples. Only decrementMoving and reset lower moving again.
        if (this.sum >= 60.0) {
            this.moving = 1;
        }
        // When armed, sum must stay above 60 on every sample for more than 20000 ms, and one
        // sample at or below 60 restarts the timer. Setting cachedMode to 0 after firing keeps
        // this branch from firing again.
        if (this.cachedMode == 1) {
            if (this.sum > 60.0) {
                if (this.sustainStart == 0) {
                    this.sustainStart = java.lang.System.currentTimeMillis();
                } else if (java.lang.System.currentTimeMillis() - this.sustainStart > 20000) {
                    // Motion sustained for more than 20 seconds: record the trigger
                    MobilityState state = MobilityState.getInstance();
                    state.triggerTime = java.lang.System.currentTimeMillis();
                    state.triggered = true;
                    MobilityService.onMotionTriggered();
                    this.cachedMode = 0;
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.MOTION, decodeString(29, 0, '\0').intern(), decodeString(49, 29, '\ubae6').intern());
                }
            } else {
                this.sustainStart = 0;
            }
        }
        // Runs on both edges: a rise to 1 can give a tone, feedback and an immediate trigger, and
        // every change is forwarded to MobilityState.
        if (this.moving != this.lastMoving) {
            if (this.moving == 1 && MobilityService.getFeedbackMode() == 1 && !MobilityService.isFeedbackSuppressed()) {
                if (MobilityService.isToneEnabled()) {
                    // Plays a 200 ms tone at volume 100, only when tones are enabled.
                    ToneGenerator toneGenerator = new ToneGenerator(4, 100);
                    toneGenerator.startTone(93, 200);
                }
                MobilityService.sendFeedback(context, 15);
            }
            // Forward the moving state
            boolean isMoving = false;
            if (this.moving == 1) {
                isMoving = true;
            }
            MobilityState.getInstance().setMoving(isMoving);
            // Fires on each rise of moving while auto-trigger is on and the mode matches,
            // independently of cachedMode.
            if (this.moving == 1 && MobilityService.isAutoTriggerEnabled()) {
                if (MobilityService.getTriggerMode().equalsIgnoreCase(Constants.TRIGGER_MODE)) {
                    MobilityState state5 = MobilityState.getInstance();
                    state5.triggerTime = java.lang.System.currentTimeMillis();
                    state5.triggered = true;
                    MobilityService.onMotionTriggered();
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.MOTION, decodeString(29, 0, '\0').intern(), decodeString(16, 78, '\0').intern());
                }
            }
        }
        boolean sensitive = MobilityService.isSensitiveMode();
        // The analytics counter is incremented on every sample while windowCount stays at or above
        // 15, not once per crossing.
        if (this.windowCount >= 15.0) {
            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.WINDOW_COUNT_THRESHOLD);
        }
        // Normal mode needs 30 medium swings in the window. Sensitive mode accepts 15 unless the
        // low threshold is disabled, in which case it also needs 30. With windowCount 20 in
        // sensitive mode and the low threshold allowed, level becomes 1 with
        // DETECTION_SENSITIVE_LOW.
        if (!sensitive) {
            if (this.windowCount >= 30) {
                this.level = 1;
                this.category = FenronorServiceAnalyticsParams.DETECTION_STANDARD;
            }
        } else {
            if (this.windowCount >= 15.0 && !MobilityService.isLowThresholdDisabled()) {
                this.level = 1;
                this.category = FenronorServiceAnalyticsParams.DETECTION_SENSITIVE_LOW;
            } else if (this.windowCount >= 30) {
                this.level = 1;
                this.category = FenronorServiceAnalyticsParams.DETECTION_SENSITIVE_HIGH;
            }
        }
        // Uses the sixteen samples stored before this one. Each axis can score at most 8, so a
        // total above 15 needs at least 16 of the 24 possible comparisons to show a swing.
        if (countPeaks(this.xHistory) + countPeaks(this.yHistory) + countPeaks(this.zHistory) > 15) {
            // Feedback is sent only when the shared flag goes from clear to set, while
            // lastAlertTime is refreshed on every matching sample.
            if (!objRef && MobilityService.getFeedbackMode() == 1 && !MobilityService.isFeedbackSuppressed()) {
                MobilityService.sendFeedback(context, 16);
            }
            objRef = true;
            this.lastAlertTime = java.lang.System.currentTimeMillis();
        }
        // --- Shift history, find axis extremes, update stillCount ---
        double minXLow = ax;
        double minXHigh = ax;
        double minYLow = ay;
        double minYHigh = ay;
        // Walks from the end so each slot is read before it is overwritten; the oldest value at
        // index 15 is dropped, and indices 1 to 15 then hold the previous samples.
        int i = 15;
        while (true) {
            if (i <= 0) {
                break;
            }
            // Shift each history array down by one
            this.xHistory[i] = this.xHistory[i - 1];
            this.yHistory[i] = this.yHistory[i - 1];
            this.zHistory[i] = this.zHistory[i - 1];
            // Track the minimum and the maximum of X and Y over the history
            minYHigh = java.lang.Math.min(minYHigh, this.yHistory[i]);
            minXHigh = java.lang.Math.min(minXHigh, this.xHistory[i]);
            minYLow = java.lang.Math.max(minYLow, this.yHistory[i]);
            minXLow = java.lang.Math.max(minXLow, this.xHistory[i]);
            i--;
        }
        // Store newest sample at index 0
        this.xHistory[0] = ax;
        this.yHistory[0] = ay;
        this.zHistory[0] = az;
        // Count while every X or every Y sample is beyond the +7 or the -7 threshold
        if (minYHigh > 7.0 || minXHigh > 7.0 || minYLow < -7.0 || minXLow < -7.0) {
            stillCount++;
        } else {
            stillCount = 0;
        }
        // With the cap at 10, isStill is true from the tenth consecutive qualifying sample until
        // one sample fails.
        stillCount = stillCount > 10 ? 10 : stillCount;
        // Remember the moving state for the next sample
        this.lastMoving = this.moving;
        // Logs the raw axes and the tracker state only when verbose logging is on, so the strings
        // are built only then.
        if (MobilityService.isVerboseLogging()) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ACCELEROMETER, decodeString(18, 94, '\uedbf').intern(), decodeString(1, 112, '\0').intern(), java.lang.Float.valueOf(accelX), decodeString(1, 113, '\0').intern(), java.lang.Float.valueOf(accelY), decodeString(1, 114, '\0').intern(), java.lang.Float.valueOf(accelZ), decodeString(9, 115, '\0').intern(), java.lang.Double.valueOf(magnitude), decodeString(10, 124, '\u8f54').intern(), java.lang.Integer.valueOf(this.cooldown), decodeString(7, 134, '\0').intern(), java.lang.Integer.valueOf(this.direction), decodeString(8, 141, '\ue659').intern(), java.lang.Double.valueOf(this.sum), decodeString(13, 149, '\0').intern(), java.lang.Integer.valueOf(this.peakCount), decodeString(9, 162, '\0').intern(), java.lang.Integer.valueOf(this.holdCount), decodeString(5, 171, '\uc14d').intern(), java.lang.Double.valueOf(this.peak), decodeString(7, 176, '\0').intern(), java.lang.Double.valueOf(this.trough));
        }
    }

    /**
     * Compares each of the first eight samples with the sample eight places
     * later and counts the differences above 2.0 and below -2.0.
     *
     * @param history the axis history array
     * @return the larger of the two counts
     */
    private static int countPeaks(double[] history) {
        int counter = 0;
        int lastPeaks = 0;
        int k = 0;
        // Pairs run 8 apart, 0 with 8 up to 7 with 15, so every slot of the 16-sample history is
        // used once. Five differences above 2.0 and two below -2.0 return 5.
        while (k <= 7) {
            double diff = history[k] - history[k + 8];
            if (diff > 2.0) {
                counter++;
            }
            if (diff < -2.0) {
                lastPeaks++;
            }
            k++;
        }
        if (counter > lastPeaks) {
            lastPeaks = counter;
        }
        return lastPeaks;
    }

    /**
     * Returns true when stillCount has reached its cap of 10.
     */
    public static boolean isStill() {
        // Static, so it reflects the last sample processed by any detector.
        return stillCount == 10;
    }

    /**
     * Public accessor for shake alert status.
     */
    public static boolean isShakeDetected() {
        // Stays true until clearShakeDetected or any reset.
        return objRef;
    }

    /**
     * Resets the shake alert flag.
     */
    public static void clearShakeDetected() {
        objRef = false;
    }

    /**
     * Decrements the hold counter.
     */
    public final void decrementHoldCount() {
        // Stops at 0, so repeated calls leave it at 0.
        if (this.holdCount > 0) {
            this.holdCount--;
        }
    }

    /**
     * Decrements the motion cooldown timer.
     */
    public final void decrementCooldown() {
        // Stops at 0, so repeated calls leave it at 0.
        if (this.cooldown > 0) {
            this.cooldown--;
        }
    }

    /**
     * Decrements the detection level.
     */
    public final void decrementLevel() {
        // Stops at 0; once level is 0, reportLevel returns 0.
        if (this.level > 0) {
            this.level--;
        }
    }

    /**
     * Returns the current windowCount.
     */
    public final int getWindowCount() {
        return this.windowCount;
    }

    /**
     * Reports the detection category when the level is set.
     *
     * @return 1 if the level was set, otherwise 0
     */
    public final int reportLevel() {
        if (this.level > 0) {
            // Counts the category once per call while level is above 0, using the category stored
            // when level was last raised.
            AnalyticsParamsCodec.incrementCounter(this.category);
            return 1;
        }
        return 0;
    }

    /**
     * Checks whether there is any active movement.
     *
     * @return 1 if moving > 0, otherwise 0
     */
    public final int getMoving() {
        // Any positive moving reports as 1.
        return this.moving > 0 ? 1 : 0;
    }

    /**
     * Decrements the moving state.
     */
    public final void decrementMoving() {
        // Lowering moving to 0 is seen as a change by the next processSample, which then forwards
        // the stopped state.
        if (this.moving > 0) {
            this.moving--;
        }
    }

    /**
     * Returns the number of large peaks in the amplitude buffer.
     */
    public final int getPeakCount() {
        return this.peakCount;
    }

    /**
     * Returns the last alert timestamp.
     */
    public final long getLastAlertTime() {
        return this.lastAlertTime;
    }

    /**
     * Resets the amplitude sum.
     */
    public final void clearSum() {
        // Only sum is zeroed; amplitudes and peakCount keep their entries, and each entry is still
        // subtracted from sum when its slot is reused.
        this.sum = 0.0;
    }

    // Decodes an obfuscated string from keyChars
    private static String decodeString(int offset, int rot, char table) {
        // offset gives the length of the result and rot the first index read from keyChars. Each
        // character is the key entry XORed with i*numRef and with table, then cut to 16 bits.
        char[] chars = new char[offset];
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (keyChars[rot + i] ^ i * numRef ^ table);
            i++;
        }
        return new String(chars);
    }
}
