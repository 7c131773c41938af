/*
 * Builds an intent that starts the app's own launcher activity with optional extras, and asks the
 * package manager whether a named activity class is declared. Both methods are static and share
 * only the log tag.
 */
package app.notification.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.zalvitra.message.utils.LoggerUtils;

public class LaunchUtils {

    public static final String LOG_TAG = LoggerUtils.buildTag(LaunchUtils.class);

    public static Intent getLaunchIntent(Context context, Bundle extras) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP with SINGLE_TOP reuses a running launcher activity and drops the activities
        // above it. NEW_TASK lets non-activity contexts, such as receivers, start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }

        return intent;
    }

    public static boolean isActivityDeclared(Context context, String className) {
        ComponentName componentName = new ComponentName(context, className);
        PackageManager pm = context.getPackageManager();

        boolean activityDeclared;
        try {
            // Flags 0 requests no extra metadata. An undeclared component throws
            // NameNotFoundException, which is logged and turned into false.
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, 0);
            activityDeclared = activityInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerUtils.warnWithThrowable(LOG_TAG, "Could not find activity info for class with name: " + className, e);
            activityDeclared = false;
        }

        return activityDeclared;
    }
}
