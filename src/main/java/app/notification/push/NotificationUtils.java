/*
 * Handles push notifications posted by the app when they are received, opened, deleted or
 * cancelled. Each handle method catches every exception and only logs it, so failures never reach
 * the caller. Opening hands the intent to an executor task and rebroadcasts it under an app-scoped
 * action. Then, when config allows, openNotificationIntent routes to a deep link, a URL or the
 * launcher. Helpers pick a notification id and channel, and build explicit broadcasts aimed at
 * ZalvitraFirebaseReceiver.
 */
package app.notification.push;

import app.push.ZalvitraIntentTask;
import app.util.ActionType;
import app.util.StringUtils;
import app.config.AppConfigProvider;
import app.push.action.ActionHandler;
import app.device.BroadcastUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.ZalvitraFirebaseReceiver;
import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

public class NotificationUtils {
    public static final String LOG_TAG = LoggerUtils.buildTag(NotificationUtils.class);

    public static void handleCancelNotification(Context context, Intent intent) {
        try {
            // Without an "nid" extra nothing is cancelled, and a non-int value yields -1.
            if(intent.hasExtra("nid")) {
                int nid = intent.getIntExtra("nid", -1);
                LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_CANCEL_NOTIFICATION_ACTION, String.valueOf(nid)));
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // cancel matches on both tag and id, so only a notification posted with tag
                // "push_notification_tag" and this id is removed.
                notificationManager.cancel("push_notification_tag", nid);
            }
        } catch (Exception exception) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_CANCEL_NOTIFICATION_ACTION_EXCEPTION), exception);
        }
    }

    public static void handleNotificationReceived(Context context, Intent intent) {
        try {
            Bundle extras;
            extras = intent.getExtras();
            // Null extras are allowed here, because logPushDeliveryEvent only logs in that case.
            logPushDeliveryEvent(context, extras);
        } catch (Exception exception) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_RECEIVED_EXCEPTION), exception);
        }
    }

    public static void handleNotificationOpened(Context context, Intent intent) {
        try {
            Zalvitra instance = Zalvitra.getInstance();
            // The task runs on the Zalvitra instance's executor, so it may finish after the
            // broadcast and navigation below.
            instance.executor.execute(new ZalvitraIntentTask(instance, intent));
            LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SEND_NOTIFICATION_OPENED_BROADCAST));
            // The action becomes the package name plus this suffix, as built in sendBroadcast.
            sendBroadcast(context, ".intent.PUSH_NOTIFICATION_OPENED", intent.getExtras());

            AppConfigProvider config = new AppConfigProvider(context);
            // The deep-link setting defaults to false when its key is absent.
            boolean handleDeepLinks = config.getBoolean2(config.context.getString(R.string.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS), false);
            // Navigation happens if either setting is on, but openNotificationIntent receives the
            // move-activity setting as its flag. Example: with deep links on and move-activity
            // off, false is passed, so with no link the launcher opens.
            if (handleDeepLinks || config.isMoveActivityEnabled()) {
                openNotificationIntent(context, intent, config.isMoveActivityEnabled());
            }


        } catch (Exception exception) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_OPENED_EXCEPTION), exception);
        }
    }

    public static void handleNotificationDeleted(Context context, Intent intent) {
        try {
            LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_DELETED));
            Zalvitra.getInstance().logPushNotificationDeleted2(intent);
            sendBroadcast(context, ".intent.PUSH_NOTIFICATION_DELETED", intent.getExtras());
        } catch (Exception exception) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_DELETED_EXCEPTION), exception);
        }
    }

    public static void openNotificationIntent(Context context, Intent intent, boolean handleDeepLinks) {
        // Extras nested under "extra" become the bundle forwarded to the action or launch target.
        // A fresh bundle is used when they are absent, and the campaign id is always copied in.
        Bundle bundle = intent.getBundleExtra("extra");
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("cid", intent.getStringExtra("cid"));
        String deepLink = intent.getStringExtra("deep_link");
        String url_link = intent.getStringExtra("url_link");
        //Проверка на глубокую ссылку
        if (!StringUtils.isNullOrEmpty(deepLink)){
            LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_NOTIFICATION_OPENED_INTENT_FOUND_DEEP_LINK, deepLink));
            bundle.putString("deep_link", deepLink);
            // A non-empty deep link wins over url_link. Example: deep_link "x" with url_link "y"
            // runs only the handler for "x".
            ActionHandler actionHandler = StringUtils.createActionHandler(deepLink, bundle, ActionType.PUSH);
            actionHandler.execute(context);
        }
        //Проверка на ссылку
        else if (StringUtils.isNullOrEmpty(deepLink) && !StringUtils.isNullOrEmpty(url_link)){
            // Reached only when deep_link is null or empty and url_link is not.
            bundle.putString("url_link", url_link);
            ActionHandler actionHandler =
                    StringUtils.createActionHandler(url_link, bundle, ActionType.PUSH);

            actionHandler.execute(context);
        }
        else {
            // With neither link present, the flag chooses between an ActionHandler built from the
            // raw intent and a plain app launch carrying the bundle.
            if (handleDeepLinks){
                new ActionHandler(true, intent, ActionType.PUSH).execute(context);
            }else {
                LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_NOTIFICATION_OPENED_INTENT));
                Intent launchIntent = LaunchUtils.getLaunchIntent(context, bundle);
                context.startActivity(launchIntent);
            }
        }
    }


    public static void logPushDeliveryEvent(Context context, Bundle extras) {

        if (extras != null) {
            // All three values are read as strings, and a null type or count is passed through
            // unchanged.
            String campaignId = extras.getString("cid");
            String type = extras.getString("type");
            String msgCount = extras.getString("push_msg_cnt");

            // Delivery is recorded only for a non-empty campaign id; otherwise only a debug line
            // is written.
            if (!StringUtils.isNullOrEmpty(campaignId)) {
                Zalvitra.getInstance().logPushDeliveryEvent2(campaignId, type, msgCount);
            } else {
                LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_LOG_PUSH_DELIVERY_EVENT_CAMPAIGN_ID_IS_NULL, campaignId));
            }
        } else {
            LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_LOG_PUSH_DELIVERY_EVENT_EXTRA_IS_NULL));
        }
    }    public static String getChannelId(Context context, AppConfigProvider config, @Nullable Bundle extras) {
        String defaultChannelId = "default_notification_channel";
        String bundleChannelId = extras != null && !StringUtils.isNullOrEmpty(extras.getString("pn_cid", (String)null)) ? extras.getString("pn_cid", (String)null) : null;
        String notificationChannelId;
        if (Build.VERSION.SDK_INT < 26) {
            notificationChannelId = bundleChannelId != null ? bundleChannelId : defaultChannelId;
        } else {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            if (bundleChannelId != null && notificationManager.getNotificationChannel(bundleChannelId) != null) {
                LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID, new Object[]{bundleChannelId}));
                notificationChannelId = bundleChannelId;
            } else {
                if (bundleChannelId != null) {
                    LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID_IS_NULL, new Object[]{bundleChannelId}));
                }

                // Creating the default channel here makes the returned id name an existing
                // channel. Its name and description come from config, falling back to "General"
                // and an empty string.
                if (notificationManager.getNotificationChannel(defaultChannelId) == null) {
                    LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID_DEFAULT_NOT_EXIST));
                    NotificationChannel defaultChannel = new NotificationChannel(defaultChannelId, config.getString2(config.context.getString(R.string.KEY_VARIABLE_DEFAULT_NOTIFICATION_CHANNEL_NAME), "General"), NotificationManager.IMPORTANCE_DEFAULT);
                    defaultChannel.setDescription(config.getString2(config.context.getString(R.string.KEY_VARIABLE_DEFAULT_NOTIFICATION_CHANNEL_DESCRIPTION), ""));
                    notificationManager.createNotificationChannel(defaultChannel);
                }

                notificationChannelId = defaultChannelId;
            }
        }

        return notificationChannelId;
    }

    //Отменить уведомление
    public static void cancelNotification(Context context, int nid) {
        try {
            LoggerUtils.debug(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_CANCEL_NOTIFICATION, String.valueOf(nid)));
            // The explicit class targets the receiver, and "nid" is the same extra key that
            // handleCancelNotification reads.
            Intent intent = (new Intent("com.zalvitra.action.CANCEL_NOTIFICATION")).setClass(context, ZalvitraFirebaseReceiver.class);
            intent.putExtra("nid", nid);
            BroadcastUtils.sendToComponents(context, intent);
        } catch (Exception exception) {
            LoggerUtils.errorWithThrowable(LOG_TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_CANCEL_NOTIFICATION_EXCEPTION), exception);
        }
    }

    public static int getNotificationId(Bundle extras) {
        // -1 is returned for null extras or an unparsable "n".
        int result = -1;
        String str;
        if (extras != null) {
            if (extras.containsKey("n")) {
                try {
                    // getString returns null for a non-string value, and parseInt then throws
                    // NumberFormatException, so that case also falls back to -1.
                    result = Integer.parseInt(extras.getString("n"));
                    str = "Using notification id provided in the message's extras bundle: " + result;
                    LoggerUtils.debug(LOG_TAG, str);
                } catch (NumberFormatException e) {
                    str = "Unable to parse notification id provided in the message's extras bundle. Using default notification id instead: " + result;
                    LoggerUtils.errorWithThrowable(LOG_TAG, str, e);
                }
            } else {
                // Without "n", the id is the hash of title plus body, with missing parts taken as
                // empty, so identical messages share an id. Example: title "Hi" and no body give
                // "Hi".hashCode() = 72*31+105 = 2337.
                result = (extras.getString("title", "") + extras.getString("body", "")).hashCode();
                str = "Message without notification id provided in the extras bundle received. Using a hash of the message: " + result;
                LoggerUtils.debug(LOG_TAG, str);
            }
        } else {
            str = "Message without extras bundle received. Using default notification id: ";
            LoggerUtils.debug(LOG_TAG, str);
        }

        return result;
    }

    public static PendingIntent createBroadcastIntent(Context context, String action, @Nullable Bundle extras) {
        Intent intent = (new Intent(action)).setClass(context, ZalvitraFirebaseReceiver.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // A random request code keeps each PendingIntent distinct, since differing extras alone do
        // not make matching intents differ. FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, BroadcastUtils.random.nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }

    public static Class<?> getReceiverClass() {
        return ZalvitraFirebaseReceiver.class;
    }

    public static void sendBroadcast(Context context, String receiver, @Nullable Bundle extras) {
        // Example: package "a.b" with ".intent.PUSH_NOTIFICATION_DELETED" gives the action
        // "a.b.intent.PUSH_NOTIFICATION_DELETED". Extras are copied only when non-null.
        String packageName = context.getPackageName() + receiver;
        Intent intent = new Intent(packageName);
        if (extras != null) {
            intent.putExtras(extras);
        }

        BroadcastUtils.sendToComponents(context, intent);
    }
}
