package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.config.PreferenceStore;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 10: sessions through the lifecycle callbacks and the termination service. */
public class SessionTest extends BackendTestBase {

    @Test
    public void sessionStartsWhenTheAppComesToTheForegroundAndEndsWhenItLeaves() throws Exception {
        configure(KEY);
        context.registerActivityLifecycleCallbacks(zalvitra.getActivityLifecycleCallbacks());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(awaitEvent("ASS").body.getAsJsonObject("appData").get("terMinated").getAsBoolean());
        assertTrue(zalvitra.preferences.getBoolean(PreferenceStore.PREF_KEY_J, false));
        assertEquals(ZalvitraTerminationService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());

        activity.pause().stop();
        assertFalse(awaitEvent("ASE").body.getAsJsonObject("appData").get("terMinated").getAsBoolean());
        assertFalse(zalvitra.preferences.getBoolean(PreferenceStore.PREF_KEY_J, true));
    }

    @Test
    public void movingBetweenActivitiesOpensNoNewSession() throws Exception {
        configure(KEY);
        context.registerActivityLifecycleCallbacks(zalvitra.getActivityLifecycleCallbacks());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();

        assertEquals(Arrays.asList("/appcampaign ASS", "/auth/adid", "/auth/app", "/auth/etc"), settledPaths());
        second.pause().stop();
    }

    @Test
    public void removingTheTaskEndsTheSessionAndStopsTheService() throws Exception {
        configure(KEY);
        zalvitra.preferences.edit().putBoolean(PreferenceStore.PREF_KEY_J, true).apply();
        ZalvitraTerminationService service = Robolectric.buildService(ZalvitraTerminationService.class).create().get();

        service.onTaskRemoved(new Intent());

        assertTrue(awaitEvent("ASE").body.getAsJsonObject("appData").get("terMinated").getAsBoolean());
        assertFalse(zalvitra.preferences.getBoolean(PreferenceStore.PREF_KEY_J, true));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
