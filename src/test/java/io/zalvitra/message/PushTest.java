package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 11 to 14: push display, opened, deleted, action buttons and cancel. */
public class PushTest extends BackendTestBase {
    /**
     * Suffixes appended to the package name to form the broadcast actions the SDK sends on open
     * and dismiss.
     */
    public static final String OPENED = ".intent.PUSH_NOTIFICATION_OPENED";
    public static final String DELETED = ".intent.PUSH_NOTIFICATION_DELETED";

    /**
     * Its body stays empty. It is registered only so the package has a receiver for both actions;
     * broadcasts are checked through Robolectric's record of sent intents.
     */
    public static class AppListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    NotificationManager manager;

    @Before
    public void configureWithIconAndListeners() throws Exception {
        // Set before configure so it is stored with the other settings; the base class resets it
        // to null before each test.
        ZalvitraConfig.Options.smallNotificationIcon = "android:drawable/ic_dialog_info";
        configure(KEY);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ComponentName listener = new ComponentName(context, AppListener.class);
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(listener);
        for (String action : Arrays.asList(OPENED, DELETED)) {
            shadowOf(context.getPackageManager()).addIntentFilterForReceiver(listener, new IntentFilter(context.getPackageName() + action));
        }
        // A launcher activity for the package, which the tap starts when the message carries no
        // link.
        ComponentName launcher = new ComponentName(context, Activity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    Map<String, String> message(String campaignId) {
        Map<String, String> data = new HashMap<>();
        data.put("cid", campaignId);
        data.put("type", "P");
        data.put("push_msg_cnt", "1");
        // 7 is the id that deliver() looks the notification up by, under the tag
        // "push_notification_tag".
        data.put("n", "7");
        data.put("title", "Summer sale");
        data.put("body", "Shirts at half price");
        return data;
    }

    Notification deliver(Map<String, String> data) throws Exception {
        Robolectric.buildService(ZalvitraFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Null when nothing was posted under that tag and id.
        return shadowOf(manager).getNotification("push_notification_tag", 7);
    }

    void fire(android.app.PendingIntent intent) throws Exception {
        intent.send();
        // send() only queues the broadcast or activity start, and idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean broadcast(String action) {
        // The match requires the full action and campaign "c-1", so every message here uses "c-1".
        return shadowOf(context).getBroadcastIntents().stream()
                .anyMatch(intent -> (context.getPackageName() + action).equals(intent.getAction()) && "c-1".equals(intent.getStringExtra("cid")));
    }

    @Test
    public void messageIsShownWithItsOptions() throws Exception {
        // Port 0 takes any free port. Every path gets the same 64 × 32 PNG, so the large icon and
        // the big picture both load.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/image.png";
        Map<String, String> data = message("c-1");
        data.put("l_icon", url);
        data.put("img_url", url);
        data.put("b_title", "Big title");
        data.put("b_body", "Big body");
        data.put("sub_txt", "Sale");
        data.put("s", "d");
        data.put("pa_type_0", "pa_none");
        data.put("pa_txt_0", "Later");
        data.put("ac_color", "#FF0000");
        data.put("p_ct", Notification.CATEGORY_PROMO);
        data.put("p_vs", String.valueOf(Notification.VISIBILITY_PUBLIC));
        data.put("pn_bc", "3");

        Notification notification = deliver(data);
        // The server is already stopped when the icon is checked, so the images must be fetched
        // while deliver runs.
        images.stop(0);

        // There is no "pn_cid" here, so the default channel is used and must have been created.
        assertEquals("default_notification_channel", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("default_notification_channel"));
        assertEquals("Summer sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Shirts at half price", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Summer sale", notification.tickerText.toString());
        assertEquals(android.R.drawable.ic_dialog_info, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Only the sound bit is checked; other default bits may be set as well.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        // An image in the message gives the big-picture style.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Big title", notification.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals(1, notification.actions.length);
        assertEquals("Later", notification.actions[0].title.toString());
        // "#FF0000" parses to Color.RED.
        assertEquals(Color.RED, notification.color);
        assertEquals(Notification.CATEGORY_PROMO, notification.category);
        assertEquals(Notification.VISIBILITY_PUBLIC, notification.visibility);
        assertEquals(3, notification.number);
    }

    @Test
    public void channelNamedByTheMessageIsUsedAndABadVisibilityIsNotApplied() throws Exception {
        manager.createNotificationChannel(new NotificationChannel("offers", "Offers", NotificationManager.IMPORTANCE_HIGH));
        Map<String, String> data = message("c-1");
        data.put("pn_cid", "offers");
        // 5 is none of the visibility constants (-1, 0, 1), so the notification keeps the default,
        // VISIBILITY_PRIVATE.
        data.put("p_vs", "5");

        Notification notification = deliver(data);

        assertEquals("offers", notification.getChannelId());
        assertEquals(Notification.VISIBILITY_PRIVATE, notification.visibility);
    }

    @Test
    public void tapBroadcastsTheOpeningAndStartsTheApp() throws Exception {
        fire(deliver(message("c-1")).contentIntent);

        assertTrue(broadcast(OPENED));
        assertEquals(new ComponentName(context, Activity.class), shadowOf(context).getNextStartedActivity().getComponent());
    }

    @Test
    public void tapOpensTheDeepLinkBeforeTheUrlLinkAndElseTheConfiguredActivity() throws Exception {
        Map<String, String> data = message("c-1");
        data.put("deep_link", "shop://goods/1");
        data.put("url_link", "http://127.0.0.1/goods/1");
        fire(deliver(data).contentIntent);
        // The tap may start more than one activity. The deep link is in the first one that carries
        // data, checked among the first two.
        Intent deepLink = shadowOf(context).getNextStartedActivity();
        if (deepLink.getData() == null) {
            deepLink = shadowOf(context).getNextStartedActivity();
        }
        assertEquals("shop://goods/1", deepLink.getDataString());

        data.remove("deep_link");
        fire(deliver(data).contentIntent);
        assertEquals("http://127.0.0.1/goods/1", shadowOf(context).getNextStartedActivity().getDataString());

        // The configured activity must be known to the package manager, and configure must run
        // again so the new class name is stored.
        ComponentName configured = new ComponentName(context, context.getPackageName() + ".OfferActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(configured);
        ZalvitraConfig.Options.pushMoveActivityClassName = configured.getClassName();
        configure(KEY);
        data.remove("url_link");
        fire(deliver(data).contentIntent);
        // With neither link, the tap opens the configured activity instead of the launcher.
        assertEquals(configured, shadowOf(context).getNextStartedActivity().getComponent());
    }

    @Test
    public void dismissBroadcastsTheDeletion() throws Exception {
        fire(deliver(message("c-1")).deleteIntent);

        assertTrue(broadcast(DELETED));
    }

    @Test
    public void actionButtonCancelsTheNotification() throws Exception {
        Map<String, String> data = message("c-1");
        data.put("pa_type_0", "pa_none");
        data.put("pa_txt_0", "Later");
        data.put("pa_type_1", "pa_none");
        data.put("pa_txt_1", "Dismiss");
        Notification notification = deliver(data);
        assertEquals("Dismiss", notification.actions[1].title.toString());

        // Even a "pa_none" action removes the notification when tapped.
        fire(notification.actions[0].actionIntent);

        assertNull(shadowOf(manager).getNotification("push_notification_tag", 7));
    }

    @Test
    public void openActionBroadcastsTheOpening() throws Exception {
        // Sent straight to the SDK's receiver with the pa_open type; the receiver must answer with
        // the OPENED broadcast for the same campaign.
        Intent open = new Intent("com.zalvitra.action.PUSH_ACTION_CLICKED").setClass(context, ZalvitraFirebaseReceiver.class)
                .putExtra("push_action_type", "pa_open").putExtra("cid", "c-1");

        context.sendBroadcast(open);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(broadcast(OPENED));
    }
}
