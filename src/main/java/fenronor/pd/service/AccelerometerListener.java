/*
 * Runs each accelerometer event through the mobility pipeline. It buffers x, y, z and time in the
 * classifier engine, runs classification at a fixed interval, optionally logs raw values or
 * records labeled samples, keeps sampling-interval statistics, and passes every Nth sample to the
 * motion detector. Shared state is reached through static accessors on MobilityService (sensorHub,
 * serviceState, motionDetector) and through the per-service classifier and label store. Step order
 * in onSensorChanged matters: buffering comes before classification, and the interval statistics
 * set the decimation period used at the end of the same call. Only the service reference belongs
 * to the instance; the counters and key characters are static.
 */
package fenronor.pd.service;

import fenronor.positioning.internal.ActivityClassifier;
import fenronor.positioning.internal.ActivityClassificationImpl;
import fenronor.positioning.internal.AccelerometerLabelStore;
import fenronor.positioning.internal.CharCipher;
import fenronor.positioning.internal.FeatureEncoder;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.FileLogger;
import fenronor.positioning.internal.LocationReading;
import fenronor.positioning.internal.LocationSample;
import fenronor.positioning.internal.PressureReading;
import fenronor.positioning.internal.ProviderHolder;
import fenronor.pd.service.activityclassification.IActivityClassification;
import fenronor.pd.service.sensors.SensorType;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.util.Log;

/**
 * Holds only the owning service, which gives access to the per-service classifier, labeling flag
 * and label store.
 */
final class AccelerometerListener implements SensorEventListener {
    private MobilityService service;

    AccelerometerListener(MobilityService mobilityService) {
        this.service = mobilityService;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int i = toggleIndex + 75;
        guardCounter = i % 128;
        // In either parity branch only Sensor.TYPE_ACCELEROMETER (type 1) reaches the ' ' case;
        // every other sensor type maps to '.' or 'Z' and returns through the default case.
        switch (i % 2 != 0 ? sensorEvent.sensor.getType() != 1 ? '.' : ' ' : sensorEvent.sensor.getType() == 1 ? ' ' : 'Z') {
            case ' ':
                // Events with fewer than three values are dropped, because x, y and z are read by
                // index here and again for labeling and decimation.
                if (sensorEvent.values.length >= 3) {
                    long timestamp = sensorEvent.timestamp;
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];
                    ActivityClassificationImpl classifier = MobilityService.activityClassifier(this.service);
                    // Samples are buffered only after the classifier has been started; when it has
                    // not, 49 matches no case and the switch does nothing.
                    switch (classifier.started ? 29 : 49) {
                        case 29:
                            try {
                                ActivityClassifier engine = classifier.engine;
                                // SensorEvent timestamps are in nanoseconds, so dividing by 1e9
                                // gives seconds: 125_000_000_000 ns becomes 125.0 s.
                                double seconds = ((double) timestamp) / 1.0E9d;
                                // A gap of more than 120 s since the last buffered sample clears
                                // the stale window before the new sample is added. For a last time
                                // of 10.0 s and a new one of 131.0 s, 121 > 120, so all four lists
                                // are emptied.
                                if (seconds - engine.lastTimestamp > 120.0d) {
                                    int seed = guardCounter + 119;
                                    toggleIndex = seed % 128;
                                    switch (seed % 2 == 0 ? 1 : -1) {
                                        case 1:
                                            engine.xValues.clear();
                                            engine.yValues.clear();
                                            engine.zValues.clear();
                                            engine.timeValues.clear();
                                            int length = ((Object[]) null).length;
                                            break;
                                        default:
                                            engine.xValues.clear();
                                            engine.yValues.clear();
                                            engine.zValues.clear();
                                            engine.timeValues.clear();
                                            break;
                                    }
                                    guardCounter = (toggleIndex + 71) % 128;
                                }
                                // The four lists grow together by one entry per event, so index i
                                // in each list describes the same sample.
                                engine.lastTimestamp = seconds;
                                engine.xValues.add(Double.valueOf((double) x));
                                engine.yValues.add(Double.valueOf((double) y));
                                engine.zValues.add(Double.valueOf((double) z));
                                engine.timeValues.add(Double.valueOf(seconds));
                            } catch (Exception e) {
                                // A buffering failure is logged with its stack trace and does not
                                // stop the later steps for this event.
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Activity classification failed: " + Log.getStackTraceString(e));
                            }
                            break;
                    }
                    // Raw logging needs both the debug flag and the accelerometer log flag; each
                    // line holds milliseconds, then x, y and z, separated by commas.
                    if (MobilityService.serviceState().debugEnabled && MobilityService.serviceState().accelerometerLogEnabled) {
                        Context context = MobilityService.appContext;
                        FileLogger.appendLog("ACCELEROMETER", (timestamp / 1000000) + "," + x + "," + y + "," + z);
                    }
                    // A zero timestamp means no classification has run yet, so the first
                    // accelerometer event only starts the interval clock and attempts no
                    // classification.
                    if (MobilityService.sensorHub().lastClassificationTimestamp == 0) {
                        int seed = guardCounter + 45;
                        toggleIndex = seed % 128;
                        if (seed % 2 == 0) {
                            MobilityService.sensorHub().lastClassificationTimestamp = sensorEvent.timestamp;
                            int trap = 56 / 0;
                        } else {
                            MobilityService.sensorHub().lastClassificationTimestamp = sensorEvent.timestamp;
                        }
                        guardCounter = (toggleIndex + 55) % 128;
                    } else if ((sensorEvent.timestamp - MobilityService.sensorHub().lastClassificationTimestamp) / 1000000 > MobilityService.serviceState().classificationIntervalMs) {
                        ActivityClassificationImpl activityClassifier = MobilityService.activityClassifier(this.service);
                        switch (activityClassifier.started ? 1 : 0) {
                            case 1:
                                try {
                                    // encode() fills the engine's encoder from the buffered
                                    // samples. A null encoder or null amplitudes break out of the
                                    // switch and leave the current activity unchanged.
                                    activityClassifier.engine.encode();
                                    FeatureEncoder featureEncoder = activityClassifier.engine.encoder;
                                    if (featureEncoder == null) {
                                        break;
                                    }
                                    // The encoder's windowSize is used as the index into both
                                    // amplitudes and activityByCode, so a non-negative value has
                                    // to lie in range for both.
                                    activityClassifier.lastActivityIndex = featureEncoder.windowSize;
                                    activityClassifier.recentValues = featureEncoder.amplitudes;
                                    activityClassifier.latestValues = featureEncoder.frequencies;
                                    // sumValue and peakValue are reset on every pass that gets an
                                    // encoder, even when the null check below then breaks out.
                                    activityClassifier.sumValue = 0.0d;
                                    activityClassifier.peakValue = 0.0d;
                                    if (activityClassifier.recentValues == null) {
                                        break;
                                    }
                                    int seed = guardCounter + 1;
                                    toggleIndex = seed % 128;
                                    if (seed % 2 == 0) {
                                        int index = activityClassifier.lastActivityIndex;
                                        int trap = 84 / 0;
                                        if (index >= 0) {
                                            activityClassifier.confidence = activityClassifier.recentValues[activityClassifier.lastActivityIndex];
                                            activityClassifier.currentActivity = activityClassifier.activityByCode.get(activityClassifier.lastActivityIndex);
                                            activityClassifier.previousActivity = activityClassifier.currentActivity;
                                            break;
                                        }
                                    } else if (activityClassifier.lastActivityIndex >= 0) {
                                        // A non-negative index takes the confidence from
                                        // amplitudes at that index and the activity with that
                                        // code, then copies the activity into previousActivity;
                                        // the break skips the fallback below.
                                        activityClassifier.confidence = activityClassifier.recentValues[activityClassifier.lastActivityIndex];
                                        activityClassifier.currentActivity = activityClassifier.activityByCode.get(activityClassifier.lastActivityIndex);
                                        activityClassifier.previousActivity = activityClassifier.currentActivity;
                                        break;
                                    }
                                    // Only a negative index reaches this point, and it yields NONE
                                    // with zero confidence.
                                    activityClassifier.currentActivity = IActivityClassification.Activity.NONE;
                                    activityClassifier.confidence = 0.0d;
                                } catch (Exception e2) {
                                    // The error is logged, and the interval clock is still reset
                                    // below.
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR, "Activity classification failed: " + Log.getStackTraceString(e2));
                                }
                                break;
                            default:
                                break;
                        }
                        // The clock is reset whether or not the classifier was started or the
                        // encoder produced a result, so the next attempt waits a full interval.
                        MobilityService.sensorHub().lastClassificationTimestamp = sensorEvent.timestamp;
                    }
                    // Taken once classification is done, so addCycleTime at the end receives the
                    // start time of the labeling and statistics work for this event.
                    long nanoTime = System.nanoTime();
                    switch (MobilityService.isLabelingEnabled(this.service) ? 1 : 0) {
                        case 1:
                            if (MobilityService.accelerometerLabelStore(this.service) != null) {
                                AccelerometerLabelStore labelStore = MobilityService.accelerometerLabelStore(this.service);
                                double valueX = (double) sensorEvent.values[0];
                                double valueY = (double) sensorEvent.values[1];
                                double valueZ = (double) sensorEvent.values[2];
                                long millis = sensorEvent.timestamp / 1000000;
                                // A sample is recorded only while labeling is active. It holds the
                                // accelerometer values and the event time in milliseconds, plus
                                // the latest pressure and location readings from the label file's
                                // source.
                                if (labelStore.labelingImpl.isActive()) {
                                    ProviderHolder providerHolder = labelStore.labelingFile;
                                    LocationSample locationSample = new LocationSample(valueX, valueY, valueZ, millis);
                                    // The readings map is keyed by SensorType, and each entry is
                                    // cast to its reading class. The pressure reading fills
                                    // heading, accuracy and elapsedTime; the location reading
                                    // fills location and sequence.
                                    PressureReading pressureReading = (PressureReading) providerHolder.source.settings.readings.get(SensorType.PRESSURE);
                                    locationSample.heading = pressureReading.pressure;
                                    locationSample.accuracy = pressureReading.temperature;
                                    locationSample.elapsedTime = pressureReading.timestamp;
                                    LocationReading locationReading = (LocationReading) providerHolder.source.settings.readings.get(SensorType.LOCATION);
                                    locationSample.location = locationReading.location;
                                    locationSample.sequence = locationReading.timestamp;
                                    labelStore.labelingImpl.recordSample(locationSample, millis);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Interval statistics use elapsedRealtime in milliseconds, not the event
                    // timestamp, so they measure how often events reach this listener.
                    MobilityService.sensorHub().currentSampleTime = SystemClock.elapsedRealtime();
                    // A value of -1 means no previous sample, so that event only sets
                    // previousSampleTime and adds no interval.
                    switch (MobilityService.sensorHub().previousSampleTime != -1 ? 1 : 0) {
                        case 1:
                            MobilityService.sensorHub().intervalSum += MobilityService.sensorHub().currentSampleTime - MobilityService.sensorHub().previousSampleTime;
                            MobilityService.sensorHub().intervalCount++;
                            break;
                        default:
                            break;
                    }
                    // Every 20 intervals the average is computed and the accumulators reset, so
                    // each estimate covers a fixed window of 20 deliveries.
                    if (MobilityService.sensorHub().intervalCount == 20) {
                        long count = MobilityService.sensorHub().intervalCount;
                        // The previous window's average is saved before being overwritten; that
                        // saved value, not the new average, sets the decimation period below.
                        long previousAverage = MobilityService.sensorHub().averageInterval;
                        if (count > 0) {
                            // This is long division: a sum of 410 ms over 20 intervals gives 20
                            // ms.
                            MobilityService.sensorHub().averageInterval = MobilityService.sensorHub().intervalSum / count;
                            switch (MobilityService.serviceState().samplingRateLogEnabled ? 24 : 1) {
                                case 1:
                                    break;
                                default:
                                    if (MobilityService.sensorHub().averageInterval <= 0) {
                                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SAMPLING_RATE, "Sampling rate: ", "no interval measured");
                                        break;
                                    } else {
                                        // The rate in Hz is 1000 divided by the average interval
                                        // in ms, rounded, so 20 ms gives 50 Hz. Each rate is added
                                        // to samplingRateSum and samplingRateCount.
                                        int round = Math.round(1000.0f / ((float) MobilityService.sensorHub().averageInterval));
                                        MobilityService.serviceState().samplingRateSum += (long) round;
                                        MobilityService.serviceState().samplingRateCount++;
                                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SAMPLING_RATE, "Sampling rate: ", round + " Hz", ", average interval (ms): ", Float.valueOf(MobilityService.sensorHub().averageInterval));
                                        break;
                                    }
                            }
                        }
                        MobilityService.sensorHub().intervalSum = 0;
                        MobilityService.sensorHub().intervalCount = 0;
                        // A previous average of zero or less, as in the first window when it
                        // starts at zero, leaves periodH unchanged.
                        if (previousAverage > 0) {
                            // 200 / previousAverage is long division, so 0.5 is added to the
                            // truncated quotient and the int cast drops it again: 20 ms gives 10
                            // and 30 ms gives 6. A 20 ms interval with a period of 10 passes on
                            // one sample every 200 ms.
                            MobilityService.sensorHub().periodH = (int) ((200 / previousAverage) + 0.5d);
                        }
                    }
                    switch (MobilityService.sensorHub().previousSampleTime > 0 ? 1 : 0) {
                        case 0:
                            break;
                        default:
                            // maxSampleGap only grows here; it keeps the longest delivery gap seen
                            // while previousSampleTime is positive.
                            if (MobilityService.sensorHub().currentSampleTime - MobilityService.sensorHub().previousSampleTime > MobilityService.serviceState().maxSampleGap) {
                                toggleIndex = (guardCounter + 73) % 128;
                                MobilityService.serviceState().maxSampleGap = MobilityService.sensorHub().currentSampleTime - MobilityService.sensorHub().previousSampleTime;
                            }
                            break;
                    }
                    MobilityService.sensorHub().previousSampleTime = MobilityService.sensorHub().currentSampleTime;
                    // The counter counts events since the last forwarded one. When it reaches
                    // periodH, the current values are stored in the hub and passed to the motion
                    // detector, so a period of 10 forwards every tenth event.
                    MobilityService.sensorHub().decimationCounter++;
                    if (MobilityService.sensorHub().decimationCounter >= MobilityService.sensorHub().periodH) {
                        MobilityService.sensorHub().decimationCounter = 0;
                        MobilityService.sensorHub().sampleTimestamp = sensorEvent.timestamp;
                        MobilityService.sensorHub().sampleX = sensorEvent.values[0];
                        MobilityService.sensorHub().sampleY = sensorEvent.values[1];
                        MobilityService.sensorHub().sampleZ = sensorEvent.values[2];
                        MobilityService.motionDetector().processSample(this.service, MobilityService.sensorHub().sampleX, MobilityService.sensorHub().sampleY, MobilityService.sensorHub().sampleZ);
                    }
                    // Reached only by events that pass both early checks; non-accelerometer events
                    // and short value arrays return without recording a cycle time.
                    MobilityService.addCycleTime(nanoTime);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // Accuracy changes have no effect apart from updating the shared counters; both cases
        // return.
        int i2 = (guardCounter + 115) % 128;
        toggleIndex = i2;
        switch (i2 % 2 == 0 ? 20 : '9') {
            case '9':
                return;
            default:
                return;
        }
    }

    // Decodes an obfuscated string constant, two characters at a time.
    private static String decodeString(String str) {
        Object source;
        switch (str != null ? 63 : 16) {
            case 63: {
                int seed = toggleIndex + 123;
                guardCounter = seed % 128;
                source = str.toCharArray();
                break;
            }
            default:
                source = str;
                break;
        }
        // Characters are deciphered two at a time with the four key characters. The first decoded
        // character then gives the length of the result, which starts at index 1.
        char[] encoded = (char[]) source;
        char[] decoded = new char[encoded.length];
        char[] block = new char[2];
        int index = 0;
        while (index < encoded.length) {
            block[0] = encoded[index];
            block[1] = encoded[index + 1];
            CharCipher.decipherBlock(block, key0, key1, key2, key3);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
            index += 2;
        }
        String result = new String(decoded, 1, decoded[0]);
        int seed = toggleIndex + 45;
        guardCounter = seed % 128;
        if (seed % 2 != 0) {
            int trap = 23 / 0;
        }
        return result;
    }

    /**
     * Static counters updated modulo 128 across calls; their parity chooses between paired
     * branches in the methods above.
     */
    private static int guardCounter = 0;
    private static int toggleIndex = 1;
    /**
     * Four key characters, passed to CharCipher.decipherBlock in the order key0, key1, key2, key3.
     */
    private static char key3 = '\u5a43';
    private static char key1 = '\u68fc';
    private static char key2 = '\uc8e5';
    private static char key0 = '\ub909';
}
