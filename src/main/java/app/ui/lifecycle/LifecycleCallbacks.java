package app.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.ZalvitraTerminationService;

/**
 * opens a session when the app comes to the foreground and ends it when the app leaves it
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final LifecycleCallbacks instance = new LifecycleCallbacks();

    /**
     * Counts activities between onStart and onStop for the whole app. When the app switches
     * activities, the next one starts before the last one stops, so the session stays open.
     */
    public int startedActivities = 0;

    public static LifecycleCallbacks getInstance() {
        return instance;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 opens a session and starts the service.
        if (startedActivities++ == 0) {
            Zalvitra.getInstance().logSessionStarted2();
            activity.startService(new Intent(activity, ZalvitraTerminationService.class));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the step from 1 to 0 ends the session.
        if (--startedActivities == 0) {
            Zalvitra.getInstance().logSessionEnded2();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
