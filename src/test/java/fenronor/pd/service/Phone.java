package fenronor.pd.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The phone as Android feeds the service: its accelerometer at 50 Hz while the clock runs, GPS fixes, and the alarms
 * that go off, whose service starts it hands to the service. Tests that use it run with
 * {@code @Config(instrumentedPackages = "fenronor.")}, so that the SDK reads the host's clock.
 */
public final class Phone {
    /** How the phone moves: lying still, in the pocket of a walker or of a cyclist, in a driving car, or lying flat
     *  on a table, where its readings don't change at all. */
    public enum Motion { STILL, WALKING, CYCLING, DRIVING, FLAT }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Random noise = new Random(7);
    private ServiceController<MobilityService> service;

    public Phone() {
        shadowOf(sensors).addSensor(accelerometer);
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /** The service that the intents it is started with (by the app, by alarms) are handed to. */
    public Phone with(ServiceController<MobilityService> service) {
        this.service = service;
        return this;
    }

    private float[] sample(Motion motion, double t) {
        switch (motion) {
            case WALKING: // two steps a second
                return new float[] {(float) (1.2 * Math.sin(2 * Math.PI * t)), (float) (0.8 * Math.sin(4 * Math.PI * t + 1)),
                        (float) (9.81 + 4 * Math.sin(4 * Math.PI * t))};
            case CYCLING: // gravity swings about the axes with the pedalling leg
                double swing = 0.6 * Math.sin(2 * Math.PI * t);
                return new float[] {(float) (9.81 * Math.sin(swing) + noise.nextGaussian()),
                        (float) (9.81 * Math.cos(swing) + noise.nextGaussian()), (float) noise.nextGaussian()};
            case DRIVING: // the car's vibration
                return new float[] {(float) (0.3 * noise.nextGaussian()), (float) (0.3 * noise.nextGaussian()),
                        (float) (9.81 + 0.5 * noise.nextGaussian())};
            case FLAT:
                return new float[] {0f, 0f, 9.81f};
            default:
                return new float[] {(float) (0.02 * noise.nextGaussian()), (float) (0.02 * noise.nextGaussian()),
                        (float) (9.81 + 0.02 * noise.nextGaussian())};
        }
    }

    /** The phone moves so for the given seconds: each second's samples, then the clock moves on. */
    public Phone move(Motion motion, int seconds) {
        for (int s = 0; s < seconds; s++) {
            long start = SystemClock.elapsedRealtimeNanos();
            for (int i = 0; i < 50; i++) {
                long at = start + i * 20_000_000L;
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(sample(motion, at / 1e9)).setTimestamp(at).build());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            deliverStarts();
        }
        return this;
    }

    /** A GPS fix here, now. */
    public Phone fix(double lat, double lon, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Hands the intents the service was started with since to it, as Android does. */
    public void deliverStarts() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent start; service != null && (start = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(start).startCommand(0, 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
