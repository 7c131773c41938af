/*
 * Receives push broadcasts, builds and posts their notifications, and routes the notifications'
 * later broadcasts to handlers. onReceive branches on the intent action. For a push message it
 * either logs a deleted-messages count or builds a notification from the intent extras and posts
 * it under a fixed tag. In both of those cases it then passes the intent to NotificationUtils. A
 * posted notification carries click and delete broadcasts that come back through this same
 * receiver, where the else-if chain routes them; cancel and action-button broadcasts go to their
 * own handlers, and any other action is only logged.
 */
package io.zalvitra.message;

import app.config.AppConfigProvider;
import app.notification.push.NotificationActionUtils;
import app.notification.push.NotificationUtils;
import app.push.style.DefaultInstanceHolder;
import app.push.style.NotificationStyleFactory;
import app.util.StringUtils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.zalvitra.message.utils.LoggerUtils;

/**
 *    This receiver displays push notifications and handles their actions.
 */
public class ZalvitraFirebaseReceiver extends BroadcastReceiver
{
    // Log tag
    public static final String logTag = LoggerUtils.buildTag(ZalvitraConfig.class);

    //////////////////////////////////////////////////////////////////////
    // Methods
    //////////////////////////////////////////////////////////////////////
    @Override
    public void onReceive(final Context context,
                          final Intent intent)
    {
        // Log the intent contents
        LoggerUtils.info(logTag,
                         context.getString(R.string.ZALVITRA_FIREBASE_RECEIVER_ON_RECEIVE,
                                           new Object[] { intent.toString() }));

        // Incoming push message, or one rerouted from the messaging service?
        String action = intent.getAction();
        // Both action strings take the same path; every other action falls through to the else-if
        // chain below.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action) ||
            "firebase_messaging_service_routing_action".equals(action))
        {
            final Bundle extras;
            final NotificationManagerCompat notificationManager;
            notificationManager = NotificationManagerCompat.from(context);

            // Handle deleted message
            if ("deleted_messages".equals(intent.getStringExtra("message_type")))
            {
                // The -1 default marks a missing "total_deleted" extra and is logged as an error;
                // any other value, 0 included, is logged as the count, so total_deleted=5 logs
                // "5".
                final int deletedMessagesValue = intent.getIntExtra("total_deleted",
                                                                    -1);
                if (deletedMessagesValue == -1)
                {
                    LoggerUtils.error(logTag,
                                      context.getString(R.string.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE_UNABLE_FCM,
                                                        new Object[] { intent.toString() }));
                }
                else
                {
                    LoggerUtils.info(logTag,
                                     context.getString(R.string.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE_FCM_DELETE,
                                                       new String[] { String.valueOf(deletedMessagesValue) }));
                }
            }

            // Otherwise build and display the notification
            else
            {
                // Get the message data from the intent extras
                extras = intent.getExtras();

                LoggerUtils.info(logTag,
                                 context.getString(R.string.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE,
                                                   extras));
                final Bundle customExtras = new Bundle();

                // The id is written back into the extras as "nid" before the click and delete
                // broadcasts are built from those extras, so both broadcasts carry it; the same id
                // is later passed to notify with "push_notification_tag", so a second message with
                // the same id replaces the first.
                final int notificationId = NotificationUtils.getNotificationId(extras);
                extras.putInt("nid", notificationId);

                // The config supplies the channel id, small and large icons and default accent
                // color used below.
                final AppConfigProvider zalvitraConfig = new AppConfigProvider(context);
                Zalvitra.getTracker();
                // With no default instance the thrown exception leaves onReceive, so nothing is
                // posted and handleNotificationReceived is not reached.
                if (DefaultInstanceHolder.getInstance() == null)
                {
                    throw new NullPointerException();
                }

                // Create our notification builder and ready for display
                String channelId = NotificationUtils.getChannelId(context,
                                                                  zalvitraConfig,
                                                                  extras);
                // Auto-cancel removes the notification from the shade when the user taps it.
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId).setAutoCancel(true);

                if (extras != null)
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Setting title for notification");
                    // "title" feeds both the content title here and the ticker below; a missing
                    // key gives null.
                    notificationBuilder.setContentTitle(extras.getString("title"));
                }
                if (extras != null)
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Setting content for notification");
                    notificationBuilder.setContentText(extras.getString("body"));
                }
                if (extras != null)
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Setting ticker for notification");
                    notificationBuilder.setTicker(extras.getString("title"));
                }

                // Add a content intent for this notification
                try
                {
                    // Tapping sends a PUSH_CLICKED broadcast back to this receiver, which passes
                    // it to handleNotificationOpened; if building the intent fails, the error is
                    // logged and the notification is still posted, just without a click action.
                    notificationBuilder.setContentIntent(NotificationUtils.createBroadcastIntent(context,
                                                                                                 "com.zalvitra.action.PUSH_CLICKED",
                                                                                                 extras));
                }
                catch (Exception e)
                {
                    LoggerUtils.errorWithThrowable(NotificationUtils.LOG_TAG,
                                                   context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_CONTENT_INTENT_EXCEPTION),
                                                   e);
                }

                // Add a delete intent for this notification
                LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                  context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_DELETE_INTENT));
                try
                {
                    // Dismissing sends PUSH_DELETED back here for handleNotificationDeleted; a
                    // failure is logged the same way and posting goes on.
                    notificationBuilder.setDeleteIntent(NotificationUtils.createBroadcastIntent(context,
                                                                                                "com.zalvitra.action.PUSH_DELETED",
                                                                                                extras));
                }
                catch (Exception e)
                {
                    LoggerUtils.errorWithThrowable(NotificationUtils.LOG_TAG,
                                                   context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_DELETE_INTENT_EXCEPTION),
                                                   e);
                }

                // Set our small notification icon
                int notificationIconRes = zalvitraConfig.getNotificationIconRes(AppConfigProvider.IconSize.small);

                // A resource id of 0 means no small icon is configured, so the app icon is used
                // instead, because the platform does not display a notification that has no small
                // icon.
                if (notificationIconRes == 0)
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Small notification icon resource was not found. Will use the app icon when displaying notifications.");
                    notificationIconRes = zalvitraConfig.getApplicationIconResource();
                }
                else
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Setting small icon for notification via resource id");
                }

                notificationBuilder.setSmallIcon(notificationIconRes);

                // Set the large icon from the url in the extras, or else from the resources
                boolean largeIconSet = false;
                try
                {
                    // A URL under "l_icon" takes priority over the configured large icon resource.
                    // Any exception from either branch is caught, leaving largeIconSet false so
                    // the check below logs it.
                    if (extras != null && extras.containsKey("l_icon"))
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_URL));
                        // Get large icon from url
                        final String largeIconUrl = extras.getString("l_icon");
                        // The bitmap is loaded inside onReceive, so posting waits until the loader
                        // returns.
                        final Bitmap largeIconBitmap = Zalvitra.getInstance().getImageLoader().loadBitmap(largeIconUrl);
                        notificationBuilder.setLargeIcon(largeIconBitmap);
                        largeIconSet = true;
                    }
                    else
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_RESOURCE));
                        final int largeIconResource = zalvitraConfig.getNotificationIconRes(AppConfigProvider.IconSize.large);
                        // A large icon resource of 0 means none is configured, and the
                        // notification goes out without a large icon.
                        if (largeIconResource != 0)
                        {
                            // Get large icon from android resource
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                                                                          largeIconResource));
                            largeIconSet = true;
                        }
                        else
                        {
                            LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                              context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_RESOURCE_NOT_FOUND));
                        }
                    }
                }
                catch (Exception e)
                {
                    LoggerUtils.errorWithThrowable(NotificationUtils.LOG_TAG,
                                                   context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_EXCEPTION),
                                                   e);
                }
                if (!largeIconSet)
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_NO_SETTING));
                }

                // Set the notification sound
                if (extras != null && extras.containsKey("s"))
                {
                    String soundSetting = extras.getString("s");
                    if (soundSetting != null)
                    {
                        // The value "d" selects the platform default sound through setDefaults;
                        // any other string, such as a content URI, is parsed with Uri.parse and
                        // set as the sound. A present key whose value is null sets and logs
                        // nothing.
                        if (soundSetting.equals("d"))
                        {
                            LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                              "Setting default sound for notification.");
                            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                        }
                        else
                        {
                            LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                              "Setting sound for notification via uri.");
                            Uri soundUri = Uri.parse(soundSetting);
                            notificationBuilder.setSound(soundUri);
                        }
                    }
                }
                else
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Sound key not present in notification extras. Not setting sound for notification.");
                }

                // Set the summary text of this notification
                if (extras != null && extras.containsKey("sub_txt"))
                {
                    String summaryText = extras.getString("sub_txt");
                    // As with sound, a present "sub_txt" key with a null value is skipped
                    // silently.
                    if (summaryText != null)
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          "Setting summary text for notification");
                        notificationBuilder.setSubText(summaryText);
                    }
                }
                else
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Summary text not present in notification extras. Not setting summary text for notification.");
                }

                // Both "b_title" and "b_body" must be present; NotificationStyleFactory picks the
                // style from the extras.
                if (extras != null && extras.containsKey("b_title") && extras.containsKey("b_body"))
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      context.getString(R.string.ZALVITRA_NOTIFICATION_UTILS_SET_STYLE));
                    notificationBuilder.setStyle(NotificationStyleFactory.createStyle(context,
                                                                                      extras));
                }

                // Add notification action buttons from the extras
                NotificationActionUtils.addNotificationActions(context,
                                                               notificationBuilder,
                                                               extras);

                // Set the accent color - support in lollipop+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    if (extras != null && extras.containsKey("ac_color"))
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          "Using accent color for notification from extras bundle");
                        // Color.parseColor accepts forms such as "#FF5722" or "#80FF5722"; an
                        // unparsable value throws here with no catch, so onReceive ends before the
                        // notification is posted.
                        notificationBuilder.setColor(Color.parseColor(extras.getString("ac_color")));
                    }
                    else
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          "Using default accent color for notification");
                        notificationBuilder.setColor(zalvitraConfig.getDefaultNotificationAccentColor());  // Fallback to default accent color
                    }
                }

                // Set the notification category
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // The "p_ct" string is passed to setCategory unchanged.
                    if (extras != null && extras.containsKey("p_ct"))
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          "Setting category for notification");
                        notificationBuilder.setCategory(extras.getString("p_ct"));
                    }
                    else
                    {
                        LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                          "Category not present in notification extras. Not setting category for notification.");
                    }
                }
                else
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Notification category not supported on this android version. Not setting category for notification.");
                }

                // Set notification visibility
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    if (extras != null && extras.containsKey("p_vs"))
                    {
                        try
                        {
                            // "p_vs" must be the decimal form of one of the platform visibility
                            // constants, so "1" (public), "0" (private) and "-1" (secret) are
                            // applied. "2" is logged as invalid, while "abc" or a null value
                            // throws NumberFormatException, which the catch logs.
                            int visibility = Integer.parseInt(extras.getString("p_vs"));
                            if (visibility == Notification.VISIBILITY_PRIVATE ||
                                visibility == Notification.VISIBILITY_PUBLIC ||
                                visibility == Notification.VISIBILITY_SECRET)
                            {
                                LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                                  "Setting visibility for notification");
                                notificationBuilder.setVisibility(visibility);
                            }
                            else
                            {
                                LoggerUtils.error(NotificationUtils.LOG_TAG,
                                                  "Received invalid notification visibility " + visibility);
                            }
                        }
                        catch (Exception e)
                        {
                            LoggerUtils.errorWithThrowable(NotificationUtils.LOG_TAG,
                                                           "Failed to parse visibility from notificationExtras",
                                                           e);
                        }
                    }
                }
                else
                {
                    LoggerUtils.debug(NotificationUtils.LOG_TAG,
                                      "Notification visibility not supported on this android version. Not setting visibility for notification.");
                }

                // Set number badge if found in extras bundle
                String numberVal = null;
                // The assignment inside the condition runs only on Android O and later, because &&
                // short-circuits. A blank or missing "pn_bc" skips the badge, "12" sets it to 12,
                // and "x" is caught and logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !StringUtils.isBlank(numberVal = extras.getString("pn_bc", null)))
                {
                    try
                    {
                        final int numberBadgeVal = Integer.parseInt(numberVal);
                        notificationBuilder.setNumber(numberBadgeVal);
                    }
                    catch (NumberFormatException e)
                    {
                        LoggerUtils.errorWithThrowable(NotificationUtils.LOG_TAG,
                                                       "Caught exception while setting number on notification.",
                                                       e);
                    }
                }

                // Display the notification
                notificationManager.notify("push_notification_tag",
                                           notificationId,
                                           notificationBuilder.build());
            }

            // Handle the received message
            NotificationUtils.handleNotificationReceived(context,
                                                         intent);
        }

        // Cancel notification request
        else if ("com.zalvitra.action.CANCEL_NOTIFICATION".equals(action))
        {
            // Cancel requests skip the notification-building path and go straight to
            // NotificationUtils.
            NotificationUtils.handleCancelNotification(context,
                                                       intent);
        }

        // Notification action button clicked
        else if ("com.zalvitra.action.PUSH_ACTION_CLICKED".equals(action))
        {
            // Action-button taps are handled by NotificationActionUtils, the same helper that
            // added the buttons.
            NotificationActionUtils.handleActionClicked(context,
                                                        intent);
        }
        else if ("com.zalvitra.action.PUSH_CLICKED".equals(action))
        {
            // This is the click broadcast set as the content intent above.
            NotificationUtils.handleNotificationOpened(context,
                                                       intent);
        }
        else if ("com.zalvitra.action.PUSH_DELETED".equals(action))
        {
            // This is the delete broadcast set as the delete intent above.
            NotificationUtils.handleNotificationDeleted(context,
                                                        intent);
        }

        // Otherwise, no way to handle this push payload
        else
        {
            // Unmatched actions are only logged; nothing is posted or forwarded.
            LoggerUtils.warn(logTag,
                             context.getString(R.string.ZALVITRA_FIREBASE_RECEIVER_ON_RECEIVE_NOT_MATCHING_ACTION));
        }
    }  // end of onReceive(...)
}  // end of class ZalvitraFirebaseReceiver
