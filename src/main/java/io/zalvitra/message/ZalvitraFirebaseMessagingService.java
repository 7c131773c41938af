package io.zalvitra.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.zalvitra.message.utils.LoggerUtils;

import java.util.Map;

public class ZalvitraFirebaseMessagingService extends FirebaseMessagingService
{
    // Log tag
    public static final String logTag = LoggerUtils.buildTag(ZalvitraFirebaseMessagingService.class);

    /**
     * Handle receiving a remote message by passing its data on to the receiver
     *
     * @param context            The context
     * @param remoteMessage      The message object sent
     * @return true if the message was handled; false if it or its data was null
     */
    public static boolean handleRemoteMessage(final Context context,
                                              final RemoteMessage remoteMessage)
    {
        // Ensure the message is valid
        if (remoteMessage == null)
        {
            LoggerUtils.warn(logTag,
                             context.getString(R.string.ZALVITRA_FIREBASE_MESSAGING_SERVICE_HANDLE_REMOTE_MESSAGE_IS_NULL));
            return false;
        }

        final Map<String, String> messageData = remoteMessage.getData();
        if (messageData == null)
        {
            LoggerUtils.warn(logTag,
                             context.getString(R.string.ZALVITRA_FIREBASE_MESSAGING_SERVICE_HANDLE_REMOTE_MESSAGE_DATA_IS_NULL));
            return false;
        }
        else
        {
            LoggerUtils.info(logTag,
                             context.getString(R.string.ZALVITRA_FIREBASE_MESSAGING_SERVICE_HANDLE_REMOTE_MESSAGE,
                                               String.valueOf(messageData)));

            // Rerouting the message using an intent
            final Intent rerouteIntent = new Intent("firebase_messaging_service_routing_action");
            final Bundle extras = new Bundle();

            // Copy over bundle data
            for (final Map.Entry<String, String> entry : messageData.entrySet())
            {
                final String key = entry.getKey();
                final String value = entry.getValue();

                LoggerUtils.verbose(logTag,
                                    context.getString(R.string.ZALVITRA_FIREBASE_MESSAGING_SERVICE_HANDLE_REMOTE_MESSAGE_ITEM,
                                                      new Object[] { key, value }));
                extras.putString(key, value);
            }
            rerouteIntent.putExtras(extras);

            // Process the resulting intent
            receiver.onReceive(context, rerouteIntent);

            return true;
        }
    }  // end of handleRemoteMessage(...)

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        handleRemoteMessage(this,
                            remoteMessage);
    }

    public static final ZalvitraFirebaseReceiver receiver = new ZalvitraFirebaseReceiver();
}
