package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import io.zalvitra.message.utils.LoggerUtils;

import java.util.List;
import java.util.Random;

/**
 * Utility for sending broadcasts.
 */
public final class BroadcastUtils
{
    /** Log tag */
    public static final String logTag = LoggerUtils.buildTag(BroadcastUtils.class);

    /** Random number generator */
    public static final Random random = new Random();

    /**
     * Sends a copy of the given intent explicitly to each broadcast receiver that matches it.
     *
     * @param context target {@link Context}
     * @param intent intent to be sent
     */
    public static void sendToComponents(final Context context,
                                        final Intent intent)
    {
        // No flags for queryBroadcastReceivers.
        final int flags = 0;

        // See whether there are any broadcast receivers listening for this intent
        final List<ResolveInfo> receivers = context.getPackageManager()
                                                   .queryBroadcastReceivers(intent,
                                                                            flags);

        // If nothing was found, log that and do nothing
        if (receivers == null)
        {
            LoggerUtils.debug(logTag,
                              "No components found for the following intent: " +
                              intent.getAction());
        }
        else
        {
            // Explicitly set each component
            for (final ResolveInfo resolveInfo : receivers)
            {
                final Intent explicitIntent = new Intent(intent);

                explicitIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                                                              resolveInfo.activityInfo.name));

                context.sendBroadcast(explicitIntent);
            }
        }
    }  // end of sendToComponents(...)
}  // end of class BroadcastUtils
