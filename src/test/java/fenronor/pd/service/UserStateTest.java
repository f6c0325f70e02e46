package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import fenronor.pd.service.Phone.Motion;
import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** What the user is doing (walking, driving, running, asleep) reaches the app as user-state broadcasts and replies. */
@RunWith(RobolectricTestRunner.class)
public class UserStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone();
    private ServiceController<MobilityService> controller;

    @Before
    public void startService() {
        controller = Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
        phone.with(controller);
    }

    private void configure(UserStateActivityType type) {
        UserStateConfig config = new UserStateConfig();
        config.set(type, 0.8f, 0.3f);
        UserState.updateConfiguration(app, config);
        phone.deliverStarts();
    }

    /** The service's periodic alarm fires. */
    private void tick() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 1234567) shadowOf(alarms).fireAlarm(alarm);
        }
        phone.deliverStarts();
    }

    private Intent last(String action) {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) last = action.equals(sent.getAction()) ? sent : last;
        return last;
    }

    /** The last change of the user state of this type that the service broadcast. */
    static UserStateData lastChange(UserStateActivityType type) {
        UserStateData last = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (UserState.FENRONOR_USER_STATE_ACTIVITY.equals(sent.getAction()) && UserState.extractUserStateActivityType(sent) == type) {
                last = UserState.extractActivityUserState(sent);
            }
        }
        return last;
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void currentStatesAreAnsweredAndOutliveTheService() {
        configure(UserStateActivityType.ALL);
        phone.move(Motion.DRIVING, 60);
        UserState.getCurrentSpecificUserState(app, UserStateActivityType.DRIVING);
        phone.deliverStarts();
        UserStateData driving = UserState.extractCurrentSpecificUserState(last(UserState.FENRONOR_SPECIFIC_CURRENT_USER_STATE));
        assertEquals(UserStateStatus.Enter, driving.getUserStateStatus());

        // the state and the configuration outlive the service
        controller.destroy();
        controller = Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create();
        phone.with(controller);
        UserState.getCurrentUserState(app);
        phone.deliverStarts();
        List<UserStateData> all = UserState.extractCurrentUserState(last(UserState.FENRONOR_CURRENT_USER_STATE));
        assertEquals(UserStateStatus.Enter, all.get(UserStateActivityType.DRIVING.ordinal()).getUserStateStatus());
        assertEquals(UserStateStatus.UNKNOWN, all.get(UserStateActivityType.CYCLING.ordinal()).getUserStateStatus());
        phone.move(Motion.WALKING, 60);
        assertEquals(UserStateStatus.Enter, lastChange(UserStateActivityType.WALKING).getUserStateStatus());
    }

    @Test
    @Config(instrumentedPackages = "fenronor.")
    public void statesChangeOnlyPastTheirThresholdsAndOnlyConfiguredOnesAreSent() {
        configure(UserStateActivityType.WALKING);
        phone.move(Motion.DRIVING, 60).move(Motion.WALKING, 60).move(Motion.STILL, 60);
        List<UserStateData> changes = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (UserState.FENRONOR_USER_STATE_ACTIVITY.equals(sent.getAction())) changes.add(UserState.extractActivityUserState(sent));
        }
        assertEquals(2, changes.size());
        assertEquals(UserStateStatus.Enter, changes.get(0).getUserStateStatus());
        assertTrue(changes.get(0).getConfidenceLevel() >= 0.8f);
        assertEquals(UserStateStatus.Exit, changes.get(1).getUserStateStatus());
        assertTrue(changes.get(1).getConfidenceLevel() <= 0.3f);
    }

    @Test
    public void atNightAPhoneLeftAloneMeansAsleepUntilItIsUsedAgain() {
        TimeZone saved = TimeZone.getDefault();
        int offset = Math.floorMod(1 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24); // it is 1 a.m. here
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        try {
            configure(UserStateActivityType.ASLEEP);
            tick();
            assertNull(last(UserState.FENRONOR_USER_STATE_ACTIVITY)); // the screen is on

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            tick();
            UserStateData asleep = lastChange(UserStateActivityType.ASLEEP);
            assertEquals(UserStateStatus.Enter, asleep.getUserStateStatus());
            assertEquals(0.9f, asleep.getConfidenceLevel(), 1e-6); // no motion for more than two hours

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            tick();
            assertEquals(UserStateStatus.Exit, lastChange(UserStateActivityType.ASLEEP).getUserStateStatus());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
