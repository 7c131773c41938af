package app.notification.push;

import app.util.StringUtils;
import app.device.BroadcastUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

public class NotificationActionUtils {
    public static final String LOG_TAG = LoggerUtils.buildTag(NotificationActionUtils.class);

    /**
     * This method add notification actions to the notification with the provided data in extras bundle
     *
     * @param context Application context
     * @param extras  notification data
     *
     * @param notificationBuilder Notification Builder
     */
    public static void addNotificationActions(Context context, NotificationCompat.Builder notificationBuilder, Bundle extras) {
        try {
            if (extras == null) {
                LoggerUtils.warn(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_ACTION_UTILS_EXTRA_IS_NULL));
            } else {
                int index = 0;
                while (!StringUtils.isNullOrEmpty(getActionValue(index, extras, "pa_type_*"))) {
                    // Action index, starting at zero.
                    addNotificationAction(context, notificationBuilder, extras, index);
                    index ++;
                }
            }
        } catch (Exception e) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_ACTION_UTILS_EXCEPTION), e);
        }
    }

    /**
     * This method perform the notification action which the user clicks
     *
     * @param context application context
     * @param intent  intent
     */
    public static void handleActionClicked(Context context, Intent intent) {
        try {
            final String actionType = intent.getStringExtra("push_action_type");
            if (StringUtils.isNullOrEmpty(actionType)) {
                LoggerUtils.warn(LOG_TAG, context.getString(R.string
                        .ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_ACTION_TYPE_IS_NULL));
                return;
            }
            int nid = intent.getIntExtra("nid", -1);
            String campaignId = intent.getStringExtra("cid");
            String actionId = intent.getStringExtra("push_action_id");
            // Logs the action click; the SDK instance must be initialized
            Objects.requireNonNull(Zalvitra.getInstance());
            LoggerUtils.debug(Zalvitra.TAG, "call method logPushNotificationActionClicked");
            if (actionType.equals("pa_uri") || actionType.equals("pa_open")) {
                NotificationUtils.cancelNotification(context, nid);
                context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                if (actionType.equals("pa_uri") && intent.getExtras().containsKey("push_action_uri")) {
                    intent.putExtra("deep_link", intent.getStringExtra("url_link"));
                    if (intent.getExtras().containsKey("push_action_use_webview")) {
                        intent.putExtra("push_use_webview", intent.getStringExtra("push_action_use_webview"));
                    }
                } else {
                    intent.removeExtra("deep_link");
                }

                LoggerUtils.debug(NotificationUtils.LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SEND_NOTIFICATION_OPENED_BROADCAST));
                NotificationUtils.sendBroadcast(context, ".intent.PUSH_NOTIFICATION_OPENED", intent.getExtras());
            } else if (actionType.equals("pa_none")) {
                NotificationUtils.cancelNotification(context, nid);
            } else {
                LoggerUtils.warn(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_UNKNOWN_ACTION));
            }
        } catch (Exception e) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_EXCEPTION), e);
        }
    }

    /**
     * This method adds the notification action stored at the given index of the extras bundle.
     *
     * @param context application context
     * @param notificationBuilder Notification Builder
     * @param extras notification data
     * @param index index of the action
     */
    public static void addNotificationAction(Context context,
                                              NotificationCompat.Builder notificationBuilder,
                                              Bundle extras, int index) {
        // Get action Data
        final Bundle copyExtras = new Bundle(extras);
        final String actionType = getActionValue(index, extras, "pa_type_*");

        copyExtras.putInt("push_action_index", index);
        copyExtras.putString("push_action_type", actionType);
        copyExtras.putString("push_action_id", getActionValue(index, extras, "pa_id_*"));
        copyExtras.putString("push_action_uri", getActionValue(index, extras, "pa_uri_*"));
        copyExtras.putString("push_action_use_webview", getActionValue(index, extras, "push_action_use_webview_*"));

        // Add notification action
        if (actionType.equals("pa_none")) {
            LoggerUtils.verbose(LOG_TAG, context.getString(R.string
                    .ZALVITRA_NOTIFICATION_ACTION_UTILS_ADD_NOTIFICATION_ACTION, actionType));
            Intent intent = new Intent("com.zalvitra.action.PUSH_ACTION_CLICKED")
                    .setClass(context, NotificationUtils.getReceiverClass());
            intent.putExtras(copyExtras);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    BroadcastUtils.random.nextInt(), intent,PendingIntent.FLAG_UPDATE_CURRENT);
            String actionLabel = getActionValue(index, extras, "pa_txt_*");
            NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(0, actionLabel, pendingIntent);
            actionBuilder.addExtras(new Bundle(copyExtras));
            notificationBuilder.addAction(actionBuilder.build());
        }
    }

    /**
     * This method returns values from Bundle based on the tag
     *
     * @param index Index of key to find
     * @param extras Bundle from which the data is extracted
     *
     * @param tag Corresponding name of the key
     */
    public static String getActionValue(int index, Bundle extras, String tag) {
        String res = extras.getString(tag.replace("*", String.valueOf(index)));
        return (res != null) ? res : "";
    }
}
