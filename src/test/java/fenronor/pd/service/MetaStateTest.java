package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import fenronor.pd.service.activityclassification.IActivityClassification.Activity;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.api.metastate.MetaStateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The activity the classifier keeps seeing becomes the meta state (driving, walking, running, idle) the app is told. */
@RunWith(RobolectricTestRunner.class)
public class MetaStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private ServiceController<MobilityService> controller;

    @Before
    public void startService() {
        controller = Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
    }

    private void classified(Activity activity, double confidence) {
        new MobilityServiceClosure(controller.get()).onActivities(Collections.singletonList(Pair.create(activity, confidence)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The meta-state timer, if set. */
    private ScheduledAlarm timer() {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 3000000) return alarm;
        }
        return null;
    }

    /** The timer goes off: AlarmReceiver starts the service with the META_STATE action. */
    private void timerFires() {
        shadowOf(alarms).fireAlarm(timer());
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            controller.withIntent(start).startCommand(0, 2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<MetaStateData> updates() {
        List<MetaStateData> updates = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("fenronor.pd.service.intent.METASTATE_UPDATE".equals(sent.getAction())) {
                updates.add((MetaStateData) sent.getSerializableExtra("MetaState"));
            }
        }
        return updates;
    }

    @Test
    public void aConfirmedActivityStartsItsMetaStateAndEndsThePreviousOne() {
        classified(Activity.WALKING, 0.9);
        timerFires();
        assertEquals(1, updates().size());
        assertEquals(MetaState.WALKING, updates().get(0).getMetaState());
        assertTrue(updates().get(0).isStarted());

        classified(Activity.STILL, 0.4);
        classified(Activity.IN_VEHICLE, 0.95);
        timerFires();
        List<MetaStateData> updates = updates();
        assertEquals(3, updates.size());
        assertEquals(MetaState.WALKING, updates.get(1).getMetaState());
        assertFalse(updates.get(1).isStarted());
        assertTrue(updates.get(1).getDuration() > 0);
        assertEquals(MetaState.DRIVING, updates.get(2).getMetaState());
        assertTrue(updates.get(2).isStarted());
    }

    @Test
    public void weakOrWithdrawnActivitiesLeaveTheMetaStateUnknown() {
        classified(Activity.WALKING, 0.75);
        assertEquals(null, timer());
        classified(Activity.IN_VEHICLE, 0.95);
        ScheduledAlarm pending = timer();
        assertEquals(240000, pending.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        classified(Activity.STILL, 0.3);
        assertEquals(null, timer());
        // a late timer changes nothing
        controller.withIntent(new Intent(MobilityService.ACTION_META_STATE)).startCommand(0, 3);
        assertTrue(updates().isEmpty());
    }
}
