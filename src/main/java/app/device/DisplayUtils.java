package app.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import io.zalvitra.message.utils.LoggerUtils;

public class DisplayUtils
{
    static
    {
        // Log tag
        final String logTag = LoggerUtils.buildTag(DisplayUtils.class);
    }

    /**
     * Gets the DisplayMetrics object of the default display of the device
     * This can be used to retrieve the density and size (dp) of the user's screen
     *
     * @param context The Context used to retrieve the DisplayMetrics object
     */
    public static DisplayMetrics getDisplayMetrics(final Context context)
    {
        final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }
}
