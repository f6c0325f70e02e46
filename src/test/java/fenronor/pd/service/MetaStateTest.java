package fenronor.pd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import fenronor.pd.service.Phone.Motion;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.api.metastate.MetaStateData;
import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateConfig;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

/** The accelerometer's windows become the user's activity, its user states and the meta state (driving, walking...). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fenronor.")
public class MetaStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone();
    private ServiceController<MobilityService> controller;

    @Before
    public void startService() {
        controller = Robolectric.buildService(MobilityService.class, new Intent(MobilityService.ACTION_START)).create().startCommand(0, 1);
        phone.with(controller);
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

    private String activity() {
        return MobilityService.getTrackingState().lastActivity;
    }

    @Test
    public void stillWalkingAndCarWindowsBecomeTheActivityItsUserStatesAndTheMetaState() {
        UserStateConfig config = new UserStateConfig();
        config.set(UserStateActivityType.ALL, 0.8f, 0.3f);
        UserState.updateConfiguration(app, config);
        phone.move(Motion.STILL, 150);
        assertEquals("STILL", activity());
        assertTrue(updates().isEmpty());

        phone.move(Motion.WALKING, 240);
        assertEquals("WALKING", activity());
        assertEquals(UserStateStatus.Enter, UserStateTest.lastChange(UserStateActivityType.WALKING).getUserStateStatus());
        assertEquals(1, updates().size());
        assertEquals(MetaState.WALKING, updates().get(0).getMetaState());
        assertTrue(updates().get(0).isStarted());

        phone.move(Motion.DRIVING, 360);
        assertEquals("IN_VEHICLE", activity());
        assertEquals(UserStateStatus.Enter, UserStateTest.lastChange(UserStateActivityType.DRIVING).getUserStateStatus());
        assertEquals(UserStateStatus.Exit, UserStateTest.lastChange(UserStateActivityType.WALKING).getUserStateStatus());
        List<MetaStateData> updates = updates();
        assertEquals(3, updates.size());
        assertEquals(MetaState.WALKING, updates.get(1).getMetaState());
        assertFalse(updates.get(1).isStarted());
        assertTrue(updates.get(1).getDuration() > 0);
        assertEquals(MetaState.DRIVING, updates.get(2).getMetaState());
        assertTrue(updates.get(2).isStarted());
    }

    @Test
    public void aPhoneLyingFlatIsStill() {
        phone.move(Motion.WALKING, 240);
        phone.move(Motion.FLAT, 150);
        assertEquals("STILL", activity());
    }

    @Test
    public void aTickWithoutARunningTimerLeavesTheOngoingStateAsItIs() {
        phone.move(Motion.CYCLING, 300);
        assertEquals(1, updates().size());
        assertEquals(MetaState.CYCLING, updates().get(0).getMetaState());

        controller.withIntent(new Intent(MobilityService.ACTION_META_STATE)).startCommand(0, 3);
        phone.move(Motion.CYCLING, 60);
        assertEquals(1, updates().size());
    }
}
