package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 10: sessions through the lifecycle callbacks and the termination service. */
public class SessionTest extends BackendTestBase {

    @Test
    public void onlyTheFirstStartedActivityStartsTheTerminationService() throws Exception {
        configure(KEY);
        // Registered here by the test, so the callbacks run for the activities built below.
        context.registerActivityLifecycleCallbacks(zalvitra.getActivityLifecycleCallbacks());

        // The first start moves the count from 0 to 1 and starts the service.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(ZalvitraTerminationService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
        // The second activity starts before the first stops, so the count goes 1, 2, 1, 0 and
        // never starts again from 0. No further service start follows.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        second.pause().stop();

        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void removingTheTaskStopsTheService() throws Exception {
        configure(KEY);
        ZalvitraTerminationService service = Robolectric.buildService(ZalvitraTerminationService.class).create().get();

        // Removing the app's task must make the service stop itself.
        service.onTaskRemoved(new Intent());

        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
