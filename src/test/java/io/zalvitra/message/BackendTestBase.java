package io.zalvitra.message;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import io.zalvitra.backend.BackendServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the back-end stand-in and points the SDK at it, as an app does before configure(). */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    public static final String KEY = "service-key";

    public final Zalvitra zalvitra = Zalvitra.getInstance();
    public Application context;
    public BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // These options are static and outlive a test. PushTest sets some of them, so every test
        // starts from null.
        ZalvitraConfig.Options.handlePushDeepLinks = null;
        ZalvitraConfig.Options.pushMoveActivityEnabled = null;
        ZalvitraConfig.Options.pushMoveActivityClassName = null;
        ZalvitraConfig.Options.smallNotificationIcon = null;
        ZalvitraConfig.Options.largeNotificationIcon = null;
        backend = new BackendServer(KEY, context.getPackageName()).start();
        zalvitra.apiHost = backend.url();
        zalvitra.apiPath = backend.url();
    }

    @After
    public void stopBackend() throws Exception {
        // Queued SDK work and main-thread callbacks run while the server still answers.
        flush();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    public void configure(String key) throws Exception {
        zalvitra.configure(context, new ZalvitraConfig.Builder().setApiKey(key).build());
        flush();
    }

    /** Waits until the serial executor has run every task queued so far, and those these queued in turn. */
    public void flush() throws Exception {
        // Each round queues a marker behind what is pending and waits for it. A task queued during
        // one round runs before the next marker, so chains up to three steps deep are covered. A
        // round that times out after 10 s is not reported.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            zalvitra.executor.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
    }

    /** Waits for the first request that the back end received and matches. */
    public BackendServer.Request await(Predicate<BackendServer.Request> match) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (BackendServer.Request request : backend.requests()) {
                if (match.test(request)) {
                    return request;
                }
            }
            // Idling the main looper lets posted callbacks run, and they may send the request
            // being waited for.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        fail("no such request among " + backend.requests());
        return null;
    }

    public BackendServer.Request awaitPath(String path) throws Exception {
        return await(request -> request.path.equals(path));
    }

    /** Paths of all requests received, sorted, after what was queued has had time to arrive. */
    public List<String> settledPaths() throws Exception {
        flush();
        // Requests already sent may still be on their way when the executor is empty, so 300 ms
        // lets them arrive.
        Thread.sleep(300);
        // Sorted, so the order of arrival does not matter; compare with sorted().
        return backend.requests().stream().map(request -> request.path).sorted().collect(Collectors.toList());
    }

    public static List<String> sorted(String... paths) {
        // Sorts the given array in place.
        Arrays.sort(paths);
        return Arrays.asList(paths);
    }
}
