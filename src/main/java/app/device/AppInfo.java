package app.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * information on the app that embeds the SDK
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return class name of the top activity of this app's running task, "" when there is none
     */
    public static String getRunningTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
