package io.zalvitra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import io.zalvitra.backend.BackendServer;
import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.ZalvitraFirebaseMessagingService;
import io.zalvitra.message.models.Goods;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the back-end stand-in, then runs an app with the SDK under Robolectric and prints what it sent and showed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleMain {

    /**
     * The back end must be running and its address in the system property before JUnitCore runs
     * the test, because Robolectric creates ExampleApplication only then.
     */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(ExampleApplication.KEY, "io.zalvitra.message").start();
        System.setProperty("zalvitra.backend", backend.url());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(ExampleMain.class);
        // runClasses does not throw on a failing test, so failures show only through these traces
        // and the exit code.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        backend.stop();
        // Exit code 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a launcher activity for the package, so the tap on the notification below has
        // an app activity to start.
        ComponentName launcher = new ComponentName(context, Activity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Robolectric.buildActivity(Activity.class).setup();
        Zalvitra zalvitra = Zalvitra.getInstance();
        zalvitra.setServiceLogin("member-1");
        Goods goods = new Goods("G-100", "Linen shirt", "http://127.0.0.1/shirt.png");
        zalvitra.setViewGoods(goods);
        zalvitra.setShoppingCart(Collections.singletonList(goods));

        Map<String, String> data = new HashMap<>();
        data.put("cid", "campaign-1");
        data.put("type", "P");
        data.put("push_msg_cnt", "1");
        data.put("title", "Summer sale");
        data.put("body", "Linen shirts at half price");
        Robolectric.buildService(ZalvitraFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if the message posted nothing, which fails the run.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("Notification shown: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        // send() only queues the work, so idling the main looper runs it before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity gives null when the tap started no activity.
        System.out.println("Tap opened: " + (started == null ? "nothing" : started.getComponent()));
        // Gives requests the SDK sends in the background time to reach the back end before main
        // stops it.
        Thread.sleep(1000);
    }
}
