/*
 * Collects app analytics and push-campaign events and posts them as JSON to a remote API through
 * one shared singleton. configure must run first. It builds the preference stores, context info,
 * gesture detector and device id, then queues authentication followed by device-info,
 * advertising-id and location reports. Each public tracking method only queues a lambda on the
 * shared executor. When the lambda runs, it checks the static authenticated flag, fills a
 * RequestParams from stored ids plus its arguments, serializes it with Gson and hands it to
 * contextInfo.send. SharedPreferences hold the shared state: device id, user id, member id, the
 * pending touch-event array, the touch-recording flag and the list of delivered push campaigns.
 */
package io.zalvitra.message;

import app.push.PushIndirectOpenedTask;
import app.config.AppConfigProvider;
import app.config.PreferenceStore;
import app.util.ContextHolder;
import app.util.AdvertisingIdTask;
import app.util.ApiPaths;
import app.util.ContextInfo;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.SyncTask;
import app.util.executor.LargeWorkerThread;
import app.util.executor.SerialExecutor;
import app.util.executor.TaskQueue;
import app.util.executor.WorkerThread;
import app.data.model.AppData;
import app.data.model.CampaignKeyData;
import app.data.model.Category;
import app.data.model.MemberData;
import app.data.model.RequestParams;
import app.data.model.TouchDefaultData;
import app.data.model.TouchFlingData;
import app.notification.contract.NotificationListener;
import app.ui.lifecycle.LifecycleCallbacks;
import app.ui.timer.CountdownController;
import app.device.AppInfo;
import app.device.LocationFetcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GestureDetectorCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.zalvitra.message.models.Goods;
import io.zalvitra.message.utils.LoggerUtils;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Reached through getInstance(). configure assigns its collaborators on getInstance(), and the
 * tracking methods and touch flushes read them from the instance they run on.
 */
@Singleton
public class Zalvitra {
    public static final String TAG = LoggerUtils.buildTag(Zalvitra.class);

    /**
     * Runs every tracking, authentication, location and advertising-id task. It is built over the
     * single worker thread that the constructor attaches to taskQueue.
     */
    public SerialExecutor executor;
    /**
     * Created in configure. Every request built after authentication takes its API key from
     * getApiKey() here rather than from the static config.
     */
    public AppConfigProvider fileStore;
    public TaskQueue taskQueue;

    /**
     * Performs the network send for every tracking request. It is created in configure, so it is
     * null until then.
     */
    public ContextInfo contextInfo;
    /**
     * apiHost prefixes the authentication, login, consent, push-token, advertising and device-info
     * endpoints, while apiPath prefixes the shared EVENT_PATH used by every event-style call.
     */
    public String apiHost;
    public String apiPath;

    /**
     * Set only by authenticate's queued task, from the SyncTask result. Each tracking task reads
     * it when the task runs, not when the call was made, so calls queued after authenticate see
     * the outcome only if authentication has already finished.
     */
    public static boolean authenticated = false;
    /**
     * Application context captured in configure. Tasks use it for string resources, system
     * services, permission checks and package information without holding an Activity.
     */
    public static Context appContext;

    /**
     * Countdown that empties the stored campaign list. It is non-null while a 30-minute window is
     * running. logPushDeliveryEvent2 cancels and replaces it, and its own completion callback sets
     * it back to null.
     */
    public CountdownController pushTimer = null;

    /**
     * Preference file opened in configure with PreferenceStore.PREFS_NAME. The device id
     * (PREF_KEY_E), user id (PREF_KEY_G), member id (PREF_KEY_F), touch batch (PREF_KEY_K),
     * recording flag (PREF_KEY_L) and campaign list (PREF_KEY_I) are written through it.
     */
    public SharedPreferences preferences;
    /**
     * Wrapper created in configure. Its preferences field is read for the touch batch and the
     * campaign list, and its context supplies the resource-named keys under which configure stores
     * the runtime options.
     */
    public PreferenceStore settings;

    /**
     * Fed by setDispatchTouchEvent on the executor thread. Its listener is a GestureTracker that
     * records gestures into PREF_KEY_K.
     */
    public GestureDetectorCompat gestureDetector;

    /**
     * Created in configure, and also lazily by getImageLoader if it is still null.
     */
    public ImageLoader imageLoader;

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs the instance, only on
     * the first getInstance call, and class initialization runs once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final Zalvitra instance = new Zalvitra();
    }

    /**
     * Runs when InstanceHolder is first initialized. It builds the task queue and a named worker
     * thread, creates the executor over that worker, and chooses the endpoint pair.
     */
    public Zalvitra() {
        taskQueue = new TaskQueue();
        WorkerThread workerThread = new WorkerThread("Zalvitra-Working-Pool-Thread");
        workerThread.setQueue(taskQueue);

        executor = new SerialExecutor("identifier", workerThread);
        new LargeWorkerThread("identifier-large", workerThread);

        // Instance field initializers run before the constructor body, so testMode is already
        // false here and the HOST/PATH pair is chosen. Setting testMode later does not change
        // apiHost or apiPath.
        if (testMode) {
            apiHost = ApiPaths.TEST_HOST;
            apiPath = ApiPaths.TEST_PATH;
        } else {
            apiHost = ApiPaths.HOST;
            apiPath = ApiPaths.PATH;
        }
    }

    public boolean testMode = false;

    /**
     * The first call triggers InstanceHolder initialization and therefore the constructor; later
     * calls return that same object.
     */
    public static Zalvitra getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null on every call.
     */
    public static NotificationListener getTracker(){
        return null;
    }

    /**
     * Used by GestureTracker's constructor to open its editor. It returns null for an instance on
     * which configure has not assigned preferences.
     */
    public static SharedPreferences getPreferences(Zalvitra instance) {
        return instance.preferences;
    }

    /**
     * Returns the stored campaign array with every entry whose campaignKey equals extraCampaignId
     * removed. The result is not written back to preferences, so callers must persist it
     * themselves. An empty stored string gives an empty array. Every entry must be an object with
     * a campaignKey member, or the cast or getAsString throws.
     */
    public static JsonArray removeCampaign(Zalvitra instance, String extraCampaignId) {

        final String storedCampaigns = instance.settings.preferences.getString(PreferenceStore.PREF_KEY_I, "");
        JsonArray jsonArray = new JsonArray();

        if (!storedCampaigns.isEmpty()) {
            // The cast assumes the stored text parses to a JSON array. Other JSON fails here with
            // ClassCastException.
            jsonArray = (JsonArray) JsonParser.parseString(storedCampaigns);
        }

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
            String jsonCampaignID = jsonObject.get("campaignKey").getAsString();
            if (jsonCampaignID.equals(extraCampaignId)) {
                // After each removal the index is reset to -1, so the loop increment restarts the
                // scan at 0 and duplicates are all removed. Example: [A, B, A] with A removes
                // index 0 giving [B, A], rescans and removes index 1 giving [B], then rescans and
                // returns [B].
                jsonArray.remove(i);
                i = -1;
            }
        }
        return jsonArray;
    }

    /**
     * Initializes the singleton's collaborators from the context and the static ZalvitraConfig
     * values, then queues authentication and the startup reports. It returns true whenever the
     * synchronous steps do not throw. Failures inside the queued tasks are only logged and
     * reported.
     */
    public boolean configure(Context context, @NonNull ZalvitraConfig config) {
        if (config == null) {
            throw new NullPointerException();
        }
        // The key comes from the static Builder.apiKey rather than from the config argument. The
        // same static value is sent in the authentication request and stored below.
        LoggerUtils.debug(TAG, "configure() called with configuration: " + ZalvitraConfig.Builder.apiKey);
        // Error reporting is started with uncaught-exception capture turned off, so crashes are
        // not captured automatically. The catch blocks in each task report through captureMessage
        // instead.
        SentryAndroid.init(context, options -> {
            options.setDsn("https://PUBLIC_KEY@sentry-release.example/3");
            options.setEnableUncaughtExceptionHandler(false);
            options.setDebug(true);
        });
        getInstance().settings = new PreferenceStore(context);
        // Stores the application context, so the static reference does not keep the passed-in
        // Activity or other short-lived context alive.
        appContext = context.getApplicationContext();
        getInstance().imageLoader = new ImageLoader();
        getInstance().fileStore = new AppConfigProvider(context);

        // preferences must be assigned before getOrCreateDeviceId below, which reads and writes
        // it, and before the GestureTracker-based detector on the next statements is built.
        getInstance().preferences = context.getSharedPreferences(PreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
        getInstance().contextInfo = new ContextInfo(context);

        // GestureTracker's constructor opens an editor on the enclosing instance's preferences.
        // That works because preferences was just set, as long as configure is invoked on the same
        // object getInstance() returns.
        getInstance().gestureDetector = new GestureDetectorCompat(context, new GestureTracker());

        // The user id comes from PREF_KEY_G, which setWebViewLogger writes. The member id comes
        // from PREF_KEY_F, which setServiceLogin writes. Both are null on a first run.
        String userId = getInstance().preferences.getString(PreferenceStore.PREF_KEY_G, null);
        String storedMemberId = getInstance().preferences.getString(PreferenceStore.PREF_KEY_F, null);

        String packageName = AppInfo.getPackageName(context);
        String apiKey = ZalvitraConfig.Builder.apiKey;
        String deviceId = getInstance().getOrCreateDeviceId();

        // With no stored user id, or an empty one, the device id doubles as the user id. Every
        // tracking task applies the same fallback.
        if (userId == null || userId.isEmpty()) {
            userId = deviceId;
        }

        String memberId = null;
        // An empty stored member id is sent as null rather than as an empty string.
        if (storedMemberId != null && !storedMemberId.isEmpty()) {
            memberId = storedMemberId;
        }

        // Authentication request: API key, "AS", device id, user id and member id, with the
        // package name as the only AppData field. The int slot is zero. The server's answer
        // becomes the authenticated flag.
        RequestParams requestParams = new RequestParams(apiKey, "AS", null, deviceId, userId, null, memberId, null,
                null, new AppData(packageName, null, null, null, null, null, null, null,
                null, null, null, 0, null, null, null, null,
                null, null,null, null, null), null, null, null, null);

        // Each of these four calls queues one task. The three after authenticate check the
        // authenticated flag when they run, so they send data only if authentication has completed
        // by then.
        getInstance().authenticate(requestParams);
        getInstance().getAdvertisingId2();
        getInstance().setEtc();
        getInstance().setCustomerLocation();

        // 런타임 설정 값을 저장한다.
        PreferenceStore store = getInstance().settings;
        // Logs the config object's string form using a format string from resources.
        LoggerUtils.info(PreferenceStore.TAG,
                store.context.getString(R.string.RUNTIME_CONFIG_PROVIDER_SET_RUNTIME_CONFIG, String.valueOf(config)));
        // Persists the static options under resource-named keys through settings.preferences.
        // apply writes to disk asynchronously, but later reads from the same SharedPreferences
        // object already see the new values.
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putString(store.context.getString(R.string.KEY_VARIABLE_ZALVITRA_API_KEY), ZalvitraConfig.Builder.apiKey);
        PreferenceStore.putBoolean(editor, store.context.getString(R.string.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS),
                ZalvitraConfig.Options.handlePushDeepLinks);
        PreferenceStore.putBoolean(editor, store.context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_ENABLED),
                ZalvitraConfig.Options.pushMoveActivityEnabled);
        editor.putString(store.context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME),
                ZalvitraConfig.Options.pushMoveActivityClassName);
        editor.putString(store.context.getString(R.string.KEY_VARIABLE_PUSH_SMALL_NOTIFICATION_ICON),
                ZalvitraConfig.Options.smallNotificationIcon);
        editor.putString(store.context.getString(R.string.KEY_VARIABLE_PUSH_LARGE_NOTIFICATION_ICON),
                ZalvitraConfig.Options.largeNotificationIcon);
        editor.apply();
        // Reached only when no synchronous step threw. The queued tasks have not necessarily run
        // yet.
        return true;
    }

    public LifecycleCallbacks getActivityLifecycleCallbacks() {
        // Returns the shared callbacks object without registering it anywhere.
        LifecycleCallbacks callback = LifecycleCallbacks.getInstance();
        return callback;
    }

    public ImageLoader getImageLoader() {
        // Covers use before configure or after the field was cleared. The newly created loader is
        // kept, so later calls return it.
        if (imageLoader == null) {
            LoggerUtils.debug(TAG, "The Image Loader was null. Creating a new Image Loader and returning it.");
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    //************************* App로 부터 값을 넘겨받는 부분 ****************************//


    /**
     * 회원 정보를 설정한다.
     *
     * @param memberId 멤버 아이디
     */
    public void setServiceLogin(final String memberId) {

        // The whole body runs later on the executor. memberId is captured and validated only when
        // the task runs.
        executor.execute(() -> {
            try {

                // When not authenticated, nothing is stored either, so the member id is dropped
                // rather than kept for later.
                if (authenticated) {

                    // Stores the member id under PREF_KEY_F before sending. setMember refuses to
                    // send until this key is non-empty, and the other event calls attach it as the
                    // persistent id.
                    if (!StringUtils.isNullOrEmpty(memberId)) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(PreferenceStore.PREF_KEY_F, memberId);
                        editor.apply();
                    } else {
                        LoggerUtils.warn(TAG, "Member variable is empty. You need to check the value.");
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(memberId)) {
                        LoggerUtils.warn(TAG, "The value of memberId is empty.");
                        return;
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    // The login payload carries only the API key, "AS", the device id and the
                    // member id. The user id slot is left null.
                    RequestParams requestParams = new RequestParams(apiKey, "AS", null, deviceId,
                            null, null, memberId, null, null, null,
                            null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    // Login goes to an endpoint on apiHost, unlike the member and commerce events,
                    // which go to apiPath plus EVENT_PATH.
                    contextInfo.send(apiHost + ApiPaths.LOGIN_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setServiceLogin() logging", e);
                Sentry.captureMessage("Error method setServiceLogin() logging\n" + e);
            }
        });
    }

    /**
     * 푸쉬 수신 동의 설정
     *
     * @param agreedPush 수신 동의 여부(boolean)
     */
    public void setAgreedPush(boolean agreedPush) {
        // Queued like every setter. The flag value captured now is sent later, so several quick
        // calls are sent in the order they were made if the executor runs tasks in order.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    // A missing or empty stored user id falls back to the device id, the same rule
                    // configure applies.
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    // The three consent setters share this shape and differ only in the code given
                    // to buildSimpleRequest: "AP" here, "AA" for advertising and "AN" for night
                    // pushes. All of them post to AGREED_PATH.
                    RequestParams requestParams = StringUtils.buildSimpleRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, "AP", agreedPush);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.AGREED_PATH, data);
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setAgreedPush() logging", e);
                Sentry.captureMessage("Error method setAgreedPush() logging\n" + e);
            }
        });
    }

    /**
     * 광고 푸쉬 수신 동의 설정
     *
     * @param agreedAdvPush 수신 동의 여부(boolean)
     */
    public void setAgreedPushAdvertising(boolean agreedAdvPush) {
        // Same flow as setAgreedPush, with a different consent code.
        executor.execute(() -> {
            try {
                if (authenticated) {

                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    // The consent code is "AA". The boolean argument is passed through unchanged.
                    RequestParams requestParams = StringUtils.buildSimpleRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, "AA", agreedAdvPush);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.AGREED_PATH, data);
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setAgreedPushAdvertising() logging", e);
                Sentry.captureMessage("Error method setAgreedPushAdvertising() logging\n" + e);
            }
        });
    }

    /**
     * 야간 푸쉬 수신 동의 설정
     *
     * @param agreedPushNight 수신 동의 여부(boolean)
     */
    public void setAgreedPushNight(boolean agreedPushNight) {
        // Same flow as setAgreedPush, with a different consent code.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    RequestParams requestParams = StringUtils.buildSimpleRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, "AN", agreedPushNight);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.AGREED_PATH, data);
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setAgreedPushNight() logging", e);
                Sentry.captureMessage("Error method setAgreedPushNight() logging\n" + e);
            }
        });
    }

    /**
     * 푸쉬 토큰값을 설정
     *
     * @param pushToken 푸쉬 토큰 값(String)
     */
    public void setPushToken(final String pushToken) {
        // Sends the push token to its own endpoint on apiHost. A null or empty token is logged and
        // not sent.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    // The empty-token check runs after the user-id lookup, so an empty token still
                    // costs the preference read but sends nothing.
                    if (StringUtils.isNullOrEmpty(pushToken)) {
                        LoggerUtils.warn(TAG, "The value of pushToken is empty.");
                        return;
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    // Only the push token, in AppData's third slot, is filled. The int slot is
                    // sent as zero.
                    AppData appData = new AppData(null, null, pushToken, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null);

                    RequestParams requestParams = new RequestParams(apiKey, "AS", null, deviceId, userId,
                            null, null, null, null, appData, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.PUSH_TOKEN_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setPushToken() logging", e);
                Sentry.captureMessage("Error method setPushToken() logging\n" + e);
            }
        });
    }

    /**
     * Set the AdvertisingId value in the SDK
     *
     * @param advertisingId AdvertisingId(Android Google Adv ID)
     */
    public void setAdvertisingId2(String advertisingId) {
        // Reports an externally supplied advertising id to ADVERTISING_PATH on apiHost. Unlike
        // setPushToken, a null or empty id is not rejected here.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    // The advertising id goes in AppData's fourth slot, and every other field
                    // stays null or zero.
                    AppData appData = new AppData(null, null, null, advertisingId, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null);

                    RequestParams requestParams = new RequestParams(apiKey, "AS", null, deviceId, userId,
                            null, null, null, null, appData, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.ADVERTISING_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setAdvertisingId() logging", e);
                Sentry.captureMessage("Error method setAdvertisingId() logging\n" + e);
            }
        });
    }

    /**
     * 회원 정보를 설정한다.
     *
     * @param memberId    회원 아이디 (필수)
     * @param memberGrade 회원 등급 (필수)
     * @param gender      성별 (필수)
     * @param age         나이(옵션)
     */

    public void setMember(final String memberId, final String memberGrade, final String gender, final int age) {
        // Sends a member-profile event. It requires authentication, a stored member id from
        // setServiceLogin, and non-empty memberId, memberGrade and gender. Any age value,
        // including zero or a negative one, is passed through.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String serviceId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                // The stored member id must exist first. Calling setMember before setServiceLogin
                // logs a warning and sends nothing.
                if (StringUtils.isNullOrEmpty(serviceId)) {
                    LoggerUtils.warn(TAG, "Method available after login. Prior to calling setServiceLogin Method.");
                    return;
                }

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (StringUtils.isNullOrEmpty(memberId) || StringUtils.isNullOrEmpty(memberGrade) || StringUtils.isNullOrEmpty(gender)) {
                    LoggerUtils.warn(TAG, "The value of setMember is empty.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();
                // String.toUpperCase() uses the default locale, so for example "m" becomes "M".
                String memberGender = gender.toUpperCase();

                MemberData memberData = new MemberData(memberId, memberGrade, memberGender, age);

                // Pending touch records are flushed before the event. sendTouchEventAction2
                // submits the batch to the executor as a separate task rather than sending it
                // inside this one.
                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();

                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                // Event requests move "AS" to the third argument and put the event code, "MC"
                // here, in the sixth. The stored member id goes in the seventh, and MemberData in
                // the eleventh.
                RequestParams requestParams = new RequestParams(apiKey, null, "AS", deviceId, userId,
                        "MC", serviceId, null, null, null, memberData, null, null, null);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));

                // Member and commerce events go to apiPath plus EVENT_PATH rather than to apiHost.
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setMember() logging", e);
                Sentry.captureMessage("Error method setMember() logging\n" + e);
            }
        });
    }

    /**
     * 회원가입인 경우를 설정한다.
     *
     * @param memberId 회원 아이디
     */
    public void setMemberJoin(final String memberId) {
        // Sends a sign-up event with code "MJ" and the given member id. Unlike setMember, it does
        // not require a stored member id from setServiceLogin.
        executor.execute(() -> {
            try {

                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    if (StringUtils.isNullOrEmpty(memberId)) {
                        LoggerUtils.warn(TAG, "The value of memberId is empty.");
                        return;
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    List<Object> eventList = Zalvitra.getInstance().getPendingEvents();

                    if (eventList.size() > 0) {
                        Zalvitra.getInstance().sendTouchEventAction2(eventList);
                    }

                    // The member id passed in is sent directly in the seventh slot. The stored
                    // PREF_KEY_F value is not read here.
                    RequestParams requestParams = new RequestParams(apiKey, null, "AS", deviceId, userId,
                            "MJ", memberId, null, null, null,
                            null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setMemberJoin() logging", e);
                Sentry.captureMessage("Error method setMemberJoin() logging\n" + e);
            }
        });
    }

    /**
     * 검색어 정보를 설정한다.
     *
     * @param searchKeyword 검색 키워드
     */
    public void setSearchKeyword(final String searchKeyword) {
        // Sends a search event with code "SE" and the keyword in the eighth slot. An empty keyword
        // is dropped with a warning.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    if (StringUtils.isNullOrEmpty(searchKeyword)) {
                        LoggerUtils.warn(TAG, "The value of keyword is empty.");
                        return;
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                    if (eventList.size() > 0) {
                        Zalvitra.getInstance().sendTouchEventAction2(eventList);
                    }

                    RequestParams requestParams = new RequestParams(apiKey, null,
                            "AS", deviceId, userId, "SE", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                            searchKeyword, null, null, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setSearchKeyword() logging", e);
                Sentry.captureMessage("Error method setSearchKeyword() logging\n" + e);
            }
        });
    }


    /**
     * 사용자가 장바구니에 담은 상품 정보를 설정한다.
     *
     * @param goodsList 상품 리스트 데이터
     */
    public void setShoppingCart(final List<Goods> goodsList) {
        // Sends a cart event with code "VC" and the goods list in the twelfth slot. A null or
        // empty list is dropped with a warning.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (goodsList == null || goodsList.size() < 1) {
                    LoggerUtils.warn(TAG, "goodsList size is 0. Check the data of the goods.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();

                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                RequestParams requestParams = new RequestParams(apiKey, null,
                        "AS", deviceId, userId, "VC", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                        null, null, null, null, goodsList, null, null);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setShoppingCart() logging", e);
                Sentry.captureMessage("Error method setShoppingCart() logging\n" + e);
            }
        });
    }

    /**
     * 상품이 주문되기 전 상태의 정보를 설정한다.(주문 전 상품 정보)
     *
     * @param goodsList 상품 리스트
     */
    public void setGoodsOrder(final List<Goods> goodsList) {
        // Sends a pre-order event with code "OR" and the goods list. The validation rules match
        // setShoppingCart.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (goodsList == null || goodsList.size() < 1) {
                    LoggerUtils.warn(TAG, "goodsList size is 0. Check the data of the goods.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();

                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                RequestParams requestParams = new RequestParams(apiKey, null,
                        "AS", deviceId, userId, "OR", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                        null, null, null, null, goodsList, null, null);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setGoodsOrder() logging", e);
                Sentry.captureMessage("Error method setGoodsOrder() logging\n" + e);
            }

        });
    }

    /**
     * 상품 구매 처리를 완료한 상품 정보를 설정한다.
     *
     * @param orderNum  주문번호
     * @param goodsList 상품 리스트 데이터
     */

    public void setGoodsOrderComplete(final String orderNum, final List<Goods> goodsList) {
        // Sends a completed-purchase event with code "PU". Both a non-empty order number and a
        // non-empty goods list are required.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (StringUtils.isNullOrEmpty(orderNum)) {
                    LoggerUtils.warn(TAG, "The value of orderNm is empty.");
                    return;
                }

                if (goodsList == null || goodsList.size() < 1) {
                    LoggerUtils.warn(TAG, "goodsList size is 0. Check the data of the goods.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();

                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                RequestParams requestParams = new RequestParams(apiKey, null,
                        "AS", deviceId, userId, "PU", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                        null, orderNum, null, null, goodsList, null, null);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setGoodsOrderComplete() logging", e);
                Sentry.captureMessage("Error method setGoodsOrderComplete() logging\n" + e);
            }
        });
    }

    /**
     * 상품 상세정보를 설정한다.(주의 : 상품을 보는 페이지 상세 화면에서만 사용해야한다.)
     *
     * @param goods 상품 정보
     */

    public void setViewGoods(final Goods goods) {
        // Sends a product-view event with code "VG". goods must be non-null, and its name, code
        // and image must all be non-empty, or nothing is sent.
        executor.execute(() -> {
            try {

                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    if (goods == null) {
                        LoggerUtils.warn(TAG, "The value of goods is null.");
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(goods.getGoodsNm())) {
                        LoggerUtils.warn(TAG, "The value of goodsNm is empty.");
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(goods.getGoodsCd())) {
                        LoggerUtils.warn(TAG, "The value of goodsCd is empty.");
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(goods.getGoodsImg())) {
                        LoggerUtils.warn(TAG, "The value of goodsImg is empty.");
                        return;
                    }

                    // Turns on touch recording. GestureTracker appends gestures only while
                    // PREF_KEY_L is true, and sendTouchEventAction2 turns the flag off again after
                    // it sends a batch.
                    SharedPreferences.Editor editor = preferences.edit();
                    PreferenceStore.putBoolean(editor, PreferenceStore.PREF_KEY_L, true);
                    editor.apply();

                    // The single product is wrapped in a one-element list because the event
                    // carries goods as a list. Unlike the other event setters, this method does
                    // not flush pending touches first.
                    List<Goods> goodsList = new ArrayList<>();
                    goodsList.add(goods);

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    RequestParams requestParams = new RequestParams(apiKey, null,
                            "AS", deviceId, userId, "VG", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                            null, null,
                            null, null, goodsList, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setViewGoods() logging", e);
                Sentry.captureMessage("Error method setViewGoods() logging\n" + e);
            }
        });
    }

    /**
     * 페이지 카테고리를 설정한다.
     *
     * @param cateCd 카테고리 코드
     * @param cateNm 카테고리명
     */
    public void setCategory(final String cateCd, final String cateNm) {
        // Sends a category event with code "CA". Both the category code and the category name must
        // be non-empty.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (StringUtils.isNullOrEmpty(cateCd) || StringUtils.isNullOrEmpty(cateNm)) {
                    LoggerUtils.warn(TAG, "The value of setCategory is empty.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();
                Category category = new Category(cateCd, cateNm);

                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                RequestParams requestParams = new RequestParams(apiKey, null,
                        "AS", deviceId, userId, "CA", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                        null, null,
                        null, null, null, category, null);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setCategory() logging", e);
                Sentry.captureMessage("Error method setCategory() logging\n" + e);
            }
        });
    }

    /**
     * 고객 정보를 설정
     *
     * @param customData 사용자 Data
     */
    public void setCustomerData(final Map<String, Object> customData) {
        // Sends a caller-supplied key/value map as a "LO" event in the last slot. A null or empty
        // map is dropped. Gson serializes the map values as they are.
        executor.execute(() -> {
            try {
                if (!authenticated) {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    return;
                }

                String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(userId)) {
                    userId = getOrCreateDeviceId();
                }

                if (customData == null || customData.size() < 1) {
                    LoggerUtils.warn(TAG, "The value of customData is empty.");
                    return;
                }

                String apiKey = fileStore.getApiKey();
                String deviceId = getOrCreateDeviceId();

                List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                if (eventList.size() > 0) {
                    Zalvitra.getInstance().sendTouchEventAction2(eventList);
                }

                RequestParams requestParams = new RequestParams(apiKey, null,
                        "AS", deviceId, userId, "LO", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                        null, null,
                        null, null, null, null, customData);

                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setCustomerData() logging", e);
                Sentry.captureMessage("Error method setCustomerData() logging\n" + e);
            }
        });
    }

    /**
     * 화면 데이터 전달
     *
     * @param activity   화면 Activity
     * @param screenName 화면 이름
     */
    public void setScreenData(final Activity activity, final String screenName) {
        // Sends a screen-view event with code "SC". activity must be non-null, because its names
        // are read inside the task. An empty screen name drops the event.
        executor.execute(() -> {
            try {
                if (authenticated) {

                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    if (StringUtils.isNullOrEmpty(screenName)) {
                        LoggerUtils.warn(TAG, "The value of screenName is empty.");
                        return;
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();
                    // getLocalClassName gives the activity name relative to the package, and
                    // getComponentName().getClassName() gives the full class name. Both are sent
                    // alongside screenName.
                    String screenAct = activity.getLocalClassName();
                    String screenClassName = activity.getComponentName().getClassName();

                    List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                    if (eventList.size() > 0) {
                        Zalvitra.getInstance().sendTouchEventAction2(eventList);
                    }

                    // The local name, the full class name and the screen name fill AppData's ninth
                    // through eleventh slots.
                    AppData appData = new AppData(null, null, null, null, null, null, null, null,
                            screenAct, screenClassName, screenName, 0, null, null, null, null, null, null, null, null, null);

                    RequestParams requestParams = new RequestParams(apiKey, null,
                            "AS", deviceId, userId, "SC", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                            null, null,
                            appData, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setScreenData() logging", e);
                Sentry.captureMessage("Error method setScreenData() logging\n" + e);
            }
        });
    }

    /**
     * Appends a timestamped record for each recognized gesture to the JSON array stored under
     * PREF_KEY_K, but only while PREF_KEY_L is true. Each callback reads, parses, appends and
     * rewrites the whole array. onScroll records nothing.
     */
    public class GestureTracker implements GestureDetector.OnGestureListener {
        /**
         * Last batch text read by a callback. It is kept only between the read and the parse.
         */
        public String lastJson;
        /**
         * One editor opened at construction and reused for every write. It targets the enclosing
         * instance's preferences.
         */
        public SharedPreferences.Editor editor;
        /**
         * Refreshed from PREF_KEY_L at the start of every recording callback.
         */
        public boolean enabled;

        public GestureTracker() {
            editor = Zalvitra.getPreferences(Zalvitra.this).edit();
        }

        /**
         * Returns false. setDispatchTouchEvent ignores the detector's result, so the return value
         * only affects the detector's own handling.
         */
        public boolean onDown(MotionEvent e) {
            enabled = preferences.getBoolean(PreferenceStore.PREF_KEY_L, false);

            if (enabled) {
                // A missing batch defaults to "[]", so the first recorded gesture starts a new
                // array. Stored text that is not an array makes getAsJsonArray throw.
                lastJson = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");
                JsonArray jsonArray = JsonParser.parseString(lastJson).getAsJsonArray();

                // Each record is just the gesture name and the current time formatted by
                // StringUtils.formatDate.
                TouchDefaultData touchDefaultData = new TouchDefaultData("onDown",
                        StringUtils.formatDate(new Date()));

                jsonArray.add(new Gson().toJsonTree(touchDefaultData));

                editor.putString(PreferenceStore.PREF_KEY_K, jsonArray.toString());
                editor.apply();
            }
            return false;
        }

        /**
         * Same record-and-rewrite steps as onDown, under the name "onShowPress".
         */
        public void onShowPress(MotionEvent e) {
            enabled = preferences.getBoolean(PreferenceStore.PREF_KEY_L, false);

            if (enabled) {
                lastJson = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");
                JsonArray jsonArray = JsonParser.parseString(lastJson).getAsJsonArray();

                TouchDefaultData touchDefaultData = new TouchDefaultData("onShowPress",
                        StringUtils.formatDate(new Date()));

                jsonArray.add(new Gson().toJsonTree(touchDefaultData));
                editor.putString(PreferenceStore.PREF_KEY_K, jsonArray.toString());
                editor.apply();
            }
        }

        /**
         * Same steps as onDown, under the name "onSingleTapUp".
         */
        public boolean onSingleTapUp(MotionEvent e) {
            enabled = preferences.getBoolean(PreferenceStore.PREF_KEY_L, false);

            if (enabled) {
                lastJson = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");
                JsonArray jsonArray = JsonParser.parseString(lastJson).getAsJsonArray();

                TouchDefaultData touchDefaultData = new TouchDefaultData("onSingleTapUp",
                        StringUtils.formatDate(new Date()));

                jsonArray.add(new Gson().toJsonTree(touchDefaultData));
                editor.putString(PreferenceStore.PREF_KEY_K, jsonArray.toString());
                editor.apply();
            }
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are never recorded, even while recording is on.
            return false;
        }

        /**
         * Same steps as onDown, under the name "onLongPress".
         */
        public void onLongPress(MotionEvent e) {
            enabled = preferences.getBoolean(PreferenceStore.PREF_KEY_L, false);

            if (enabled) {
                lastJson = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");
                JsonArray jsonArray = JsonParser.parseString(lastJson).getAsJsonArray();

                TouchDefaultData touchDefaultData = new TouchDefaultData("onLongPress",
                        StringUtils.formatDate(new Date()));

                jsonArray.add(new Gson().toJsonTree(touchDefaultData));
                editor.putString(PreferenceStore.PREF_KEY_K, jsonArray.toString());
                editor.apply();
            }
        }

        /**
         * Records a TouchFlingData with the gesture name and time only. The velocity arguments are
         * not stored.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            enabled = preferences.getBoolean(PreferenceStore.PREF_KEY_L, false);

            if (enabled) {
                lastJson = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");
                JsonArray jsonArray = JsonParser.parseString(lastJson).getAsJsonArray();

                TouchFlingData touchFlingData = new TouchFlingData("onFling",
                        StringUtils.formatDate(new Date()));

                jsonArray.add(new Gson().toJsonTree(touchFlingData));
                editor.putString(PreferenceStore.PREF_KEY_K, jsonArray.toString());
                editor.apply();
            }
            return false;
        }
    }

    /**
     * Touch 이벤트 전달
     *
     * @param motionEvent MotionEvent
     */
    public void setDispatchTouchEvent(final MotionEvent motionEvent) {
        // Gesture detection runs on the executor thread, so it is ordered with the other queued
        // tasks. The detector's result is discarded.
        executor.execute(() -> {
            try {
                gestureDetector.onTouchEvent(motionEvent);
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setDispatchTouchEvent() logging", e);
                Sentry.captureMessage("Error method setDispatchTouchEvent() logging\n" + e);
            }
        });
    }

    /**
     * 터치 이벤트 정보 전달
     *
     * @param patchDataList 전송할 Touch 이벤트 리스트
     */
    public void sendTouchEventAction2(List<Object> patchDataList) {
        // Sends the given touch records as one "TO" event in AppData's last slot. Only after a
        // successful send does it clear the stored batch and turn recording off. While not
        // authenticated, the batch and flag stay as they are.
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    AppData appData = new AppData(null, null, null, null, null, null, null, null,
                            null, null, null, 0, null, null, null, null, null,
                            null, null, null, patchDataList);

                    RequestParams requestParams = new RequestParams(apiKey, null,
                            "AS", deviceId, userId, "TO", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                            null, null, appData, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                    // These writes follow send. If send throws, the catch skips them, so the
                    // stored batch survives to be sent by a later flush.
                    SharedPreferences.Editor editor = preferences.edit();
                    PreferenceStore.putBoolean(editor, PreferenceStore.PREF_KEY_L, false);
                    editor.putString(PreferenceStore.PREF_KEY_K, "[]");
                    editor.apply();

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method sendTouchEventAction() logging", e);
                Sentry.captureMessage("Error method sendTouchEventAction() logging\n" + e);
            }
        });
    }

    /**
     * Runs on the calling thread. A missing key gives an empty list. Gson turns each stored object
     * into a map and each number into a Double, so the records are re-serialized from that generic
     * form when sent.
     */
    public List<Object> getPendingEvents() {
        String storedTouches = settings.preferences.getString(PreferenceStore.PREF_KEY_K, "[]");

        final JsonArray jsonArray = JsonParser.parseString(storedTouches).getAsJsonArray();

        final List<Object> touches = new Gson().fromJson(
                jsonArray, new TypeToken<List<Object>>() {
                }.getType());

        return touches;
    }

    /**
     * Reports a dismissed push notification. The campaign id, send type and push count are read
     * from Intent extras whose key names come from string resources.
     */
    public void logPushNotificationDeleted2(Intent extras) {
        executor.execute(() -> {
            try {
                if (authenticated) {
                    final String campaignIdKeyString = appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_ID);
                    final String campaignSendTypeKeyString = appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_TYPE);
                    final String pushCountKeyString = appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT);

                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String serviceId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    // All three extras must be present. If any is missing, nothing is sent and
                    // nothing is logged.
                    boolean extraCampaignDataContained = extras.hasExtra(campaignIdKeyString) && extras.hasExtra(campaignSendTypeKeyString) && extras.hasExtra(pushCountKeyString);
                    if (extraCampaignDataContained) {

                        final String campaignId = extras.getStringExtra(campaignIdKeyString);
                        final String campaignSendType = extras.getStringExtra(campaignSendTypeKeyString);
                        final String pushCount = extras.getStringExtra(pushCountKeyString);

                        // A present but empty campaign id is logged at info level and skipped.
                        if (!StringUtils.isNullOrEmpty(campaignId)) {
                            CampaignKeyData campaignKeyData = new CampaignKeyData(campaignId, campaignSendType, pushCount);

                            List<CampaignKeyData> campaignKeyDataList = new ArrayList<>();
                            campaignKeyDataList.add(campaignKeyData);

                            // Built as a "PD" push event with the flag true and a one-element
                            // campaign list. The member id is passed even when it is null.
                            RequestParams requestParams = StringUtils.createPushEvent(fileStore.getApiKey(),
                                    getOrCreateDeviceId(), userId, "PD", serviceId, true, campaignKeyDataList);

                            JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                            contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                        } else {
                            LoggerUtils.info(TAG, "Not Found campaign Id with this notification");
                        }
                    }
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method logPushNotificationDeleted() logging", e);
                Sentry.captureMessage("Error method logPushNotificationDeleted() logging\n" + e);
            }
        });
    }

    /**
     * Records a push delivery. It sends a "PR" event the first time a campaign id is seen inside
     * the current window, may queue an indirect-open check, and restarts the 30-minute timer that
     * empties the stored list.
     */
    public void logPushDeliveryEvent2(final String campaignId, final String campaignSendType, final String pushCount) {
        executor.execute(() -> {
            try {
                String pushActionCode;
                if (authenticated) {

                    pushActionCode = "PR";

                    // Cancelling and clearing any running timer restarts the window from this
                    // delivery. Because pushTimer is null after this, the block near the end
                    // always creates a fresh timer.
                    if(pushTimer != null){
                        pushTimer.cancelTimer();
                        pushTimer = null;
                    }

                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String serviceId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    final String storedCampaigns = this.settings.preferences.getString(PreferenceStore.PREF_KEY_I, "");
                    JsonArray jsonArray = new JsonArray();

                    // An empty stored value means no campaigns yet. Non-empty text must be a JSON
                    // array, or the cast throws and the task ends in the catch.
                    if (!storedCampaigns.isEmpty()) {
                        jsonArray = (JsonArray) JsonParser.parseString(storedCampaigns);
                    }

                    // A campaign id already in the list is neither stored again nor sent again.
                    // Example: two deliveries of campaign A within 30 minutes send one "PR" event,
                    // but each delivery still restarts the timer.
                    if(!hasCampaign(campaignId)){
                        CampaignKeyData campaignKeyData = new CampaignKeyData(campaignId, campaignSendType, pushCount);

                        // The new entry is appended to the list parsed above and the whole array
                        // is written back, so the stored list grows by one per new campaign.
                        JsonElement jsonElement = new Gson().toJsonTree(campaignKeyData, CampaignKeyData.class);
                        jsonArray.add(jsonElement);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(PreferenceStore.PREF_KEY_I, jsonArray.toString());
                        editor.apply();

                        List<CampaignKeyData> campaignKeyDataList = new ArrayList<>();
                        campaignKeyDataList.add(campaignKeyData);

                        RequestParams requestParams = StringUtils.createPushEvent(fileStore.getApiKey(),
                                getOrCreateDeviceId(), userId, pushActionCode, serviceId, false,
                                campaignKeyDataList);

                        JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                        contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
                    }

                    final String topActivity = AppInfo.getRunningTopActivity(appContext);
                    final String appPackage = AppInfo.getPackageName(appContext);

                    // The top activity string must match the package name followed by anything, so
                    // the check passes when the app's own activity is in front.
                    if (topActivity.matches(appPackage + ".*")) {
                        // PushIndirectOpenedTask is given this instance and the current list,
                        // including any entry just added, and is queued on the same executor to
                        // run after this task.
                        executor.execute(new PushIndirectOpenedTask(this, jsonArray));
                    }

                    // 30분 후 저장된 캠페인 목록을 비운다.
                    if(pushTimer == null) {
                        // The timer runs for 1000 * 60 * 30 = 1,800,000 ms, ticking every 1000 ms.
                        // It is started from the main looper with zero delay, so its callback
                        // clears pushTimer from the main thread.
                        pushTimer = new CountdownController();
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(
                                () -> pushTimer.startTimer(() -> {
                                    pushTimer = null;
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Storing "" rather than "[]" works because both hasCampaign
                                    // and this method treat an empty string as an empty list.
                                    editor.putString(PreferenceStore.PREF_KEY_I, "");
                                    editor.apply();
                                }, 1000 * 60 * 30, 1000),
                                      0);
                    }


                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method logPushDeliveryEvent() logging", e);
                Sentry.captureMessage("Zalvitra Error method logPushDeliveryEvent() logging\n" + e);
            }
        });
    }

    /**
     * Copies two query parameters from a web page URL into the stored device id (PREF_KEY_E) and
     * user id (PREF_KEY_G). It runs whether or not authentication succeeded.
     */
    public void setWebViewLogger(final String url) {
        executor.execute(() -> {
            try {
                // The parameter names come from string resources. A missing parameter presumably
                // yields null or empty, given the checks below.
                String ck = StringUtils.getQueryParam(url, appContext.getString(R.string.KEY_VARIABLE_ZALVITRA_CK));
                String ui = StringUtils.getQueryParam(url, appContext.getString(R.string.KEY_VARIABLE_ZALVITRA_UI));

                // Only a URL with neither parameter is ignored. If one is present, both are
                // compared and written.
                if (StringUtils.isNullOrEmpty(ck) && StringUtils.isNullOrEmpty(ui)) {
                    return;
                }

                boolean needUpdate = false;

                String Ui = preferences.getString(PreferenceStore.PREF_KEY_G, null);

                String Ck = preferences.getString(PreferenceStore.PREF_KEY_E, null);

                SharedPreferences.Editor edit = getInstance().preferences.edit();
                // A stored value is replaced whenever it differs from the URL's, including when
                // the URL lacks that parameter. Writing null then removes the key, and the next
                // getOrCreateDeviceId call generates a fresh UUID. Example: stored E is "abc" and
                // the URL carries only ui, so E is removed.
                if (Ck == null || !Ck.equals(ck)) {
                    needUpdate = true;
                    edit.putString(PreferenceStore.PREF_KEY_E, ck);
                }
                if (Ui == null || !Ui.equals(ui)) {
                    needUpdate = true;
                    edit.putString(PreferenceStore.PREF_KEY_G, ui);
                }

                // The editor is applied only if at least one value changed, so repeated identical
                // URLs do not write.
                if (needUpdate) {
                    edit.apply();
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setWebViewLogger() logging", e);
                Sentry.captureMessage("Error method setWebViewLogger() logging\n" + e);
            }
        });
    }

    /**
     * Reports a session start as "ASS" through buildSessionRequest with the final flag false. The
     * member id is passed even if it is null or empty.
     */
    public void logSessionStarted2() {
        executor.execute(() -> {
            try {
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    RequestParams requestParams = StringUtils.buildSessionRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, persistentId, "ASS", false);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error logging call logSessionStarted", e);
                Sentry.captureMessage("Error method logSessionStarted() logging\n" + e);
            }
        });
    }


    /**
     * Reports a session end as "ASE" with the final flag false.
     */
    public void logSessionEnded2() {
        executor.execute(() -> {
            try {
                String serviceAction = "ASE";
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    RequestParams requestParams = StringUtils.buildSessionRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, persistentId, serviceAction, false);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error logging call logSessionEnded", e);
                Sentry.captureMessage("Error method logSessionEnded() logging\n" + e);
            }
        });
    }

    /**
     * Like logSessionEnded2, but the final flag is true, and PREF_KEY_J is set to false before the
     * authentication check, so that reset happens even when nothing is sent.
     */
    public void logSessionTerminate2() {
        executor.execute(() -> {
            try {
                SharedPreferences.Editor editor = preferences.edit();
                PreferenceStore.putBoolean(editor, PreferenceStore.PREF_KEY_J, false);
                editor.apply();
                String serviceAction = "ASE";
                if (authenticated) {
                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                    String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    RequestParams requestParams = StringUtils.buildSessionRequest(fileStore.getApiKey(),
                            getOrCreateDeviceId(), userId, persistentId, serviceAction, true);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }

            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error logging call logSessionTerminate", e);
                Sentry.captureMessage("Error method logSessionTerminate() logging\n" + e);
            }
        });
    }

    /**
     * @return 현재 디바이스의 고유한 ID 값을 반환한다.
     */

    public final String getOrCreateDeviceId() {
        String deviceId = preferences.getString(PreferenceStore.PREF_KEY_E, null);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PreferenceStore.PREF_KEY_E, deviceId);
            // apply updates the in-memory preferences immediately, so a later call returns the
            // same id before the disk write finishes.
            editor.apply();
        }
        return deviceId;
    }

    /**
     * Queues a one-shot location report. A fix is requested only when both fine and coarse
     * location permissions are granted. If no location results, the task ends silently without
     * warning.
     */
    public final void setCustomerLocation() {
        executor.execute(() -> {
            try {
                Context context = appContext;

                LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                // A single-element array serves as an out-parameter that the fetch thread fills.
                Location[] location = {null};

                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Thread gpsThread = new LocationFetcher(location, locationManager);
                    gpsThread.start();
                    // join blocks the executor's worker until the fetch thread finishes, so every
                    // task queued behind this one waits as well.
                    gpsThread.join();
                }

                Location currentLocation = location[0];

                if (currentLocation != null) {
                    if (authenticated) {
                        String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);
                        String persistentId = preferences.getString(PreferenceStore.PREF_KEY_F, null);

                        if (StringUtils.isNullOrEmpty(userId)) {
                            userId = getOrCreateDeviceId();
                        }

                        String apiKey = fileStore.getApiKey();
                        String deviceId = getOrCreateDeviceId();

                        double latitude = currentLocation.getLatitude();
                        double longitude = currentLocation.getLongitude();

                        List<Object> eventList = Zalvitra.getInstance().getPendingEvents();
                        if (eventList.size() > 0) {
                            Zalvitra.getInstance().sendTouchEventAction2(eventList);
                        }

                        // Latitude and longitude fill AppData's eighteenth and nineteenth slots in
                        // a "LC" event.
                        AppData appData = new AppData(null, null, null, null, null, null, null, null, null, null, null, 0,
                                null, null, null, null, null, latitude, longitude, null, null);

                        RequestParams requestParams = new RequestParams(apiKey, null,
                                "AS", deviceId, userId, "LC", persistentId != null && !persistentId.isEmpty() ? persistentId : null,
                                null, null,
                                appData, null, null, null, null);

                        JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                        contextInfo.send(apiPath + ApiPaths.EVENT_PATH, data);
                    } else {
                        LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error logging setCustomerLocation", e);
                Sentry.captureMessage("Error logging setCustomerLocation\n" + e);
            }
        });
    }

    /**
     * Posts the authentication request on a separate thread and waits for it, then stores the
     * outcome in the static flag. Tasks queued behind this one on the executor wait for that join.
     */
    public final void authenticate(RequestParams requestParams) {
        executor.execute(() -> {
            try {
                JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                String url = apiHost + ApiPaths.AUTH_PATH;

                // Out-parameter that SyncTask fills. It starts false, so a task that never sets it
                // leaves authentication failed.
                boolean[] success = {false};
                Thread httpThread = new SyncTask(url, data, success);
                httpThread.start();

                try {
                    httpThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the join was interrupted, whatever success[0] held at that moment is used.
                authenticated = success[0];
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error logging setAuthServiceKey", e);
                Sentry.captureMessage("Error logging setAuthServiceKey\n" + e);
            }
        });
    }

    /**
     * Scans the stored campaign list for an entry whose campaignKey equals campaignId and stops at
     * the first match. An empty stored string yields false.
     */
    public final boolean hasCampaign(final String campaignId) {
        boolean contained = false;
        final String campaigns = this.settings.preferences.getString(PreferenceStore.PREF_KEY_I, "");
        JsonArray jsonArray = new JsonArray();

        if (!campaigns.isEmpty()) {
            jsonArray = (JsonArray) JsonParser.parseString(campaigns);
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            // Each entry must be an object with a campaignKey member. Otherwise the cast or
            // getAsString throws out of this method.
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
            String jsonCampaignId = jsonObject.get("campaignKey").getAsString();

            if (jsonCampaignId.equals(campaignId)) {
                contained = true;
                break;
            }
        }

        return contained;
    }

    /**
     * Runs AdvertisingIdTask on its own thread and waits for it, only when authenticated. Whatever
     * the task does with the id happens inside it, and nothing is returned here.
     */
    public final void getAdvertisingId2() {
        executor.execute(() -> {
            try {
                if (authenticated) {
                    ContextHolder advertisingIdProvider = new ContextHolder(appContext);
                    Thread advertisingIdThread = new Thread(new AdvertisingIdTask(advertisingIdProvider));
                    advertisingIdThread.start();

                    try {
                        advertisingIdThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method getAdvertisingId() logging", e);
                Sentry.captureMessage("Error method getAdvertisingId() logging\n" + e);
            }
        });
    }

    /**
     * Sends app and device details, such as name, version, build and OS, to ETC_PATH on apiHost.
     * The request shape matches configure's authentication request.
     */
    public final void setEtc() {
        executor.execute(() -> {
            try {
                if (authenticated) {

                    String userId = preferences.getString(PreferenceStore.PREF_KEY_G, null);

                    if (StringUtils.isNullOrEmpty(userId)) {
                        userId = getOrCreateDeviceId();
                    }

                    String apiKey = fileStore.getApiKey();
                    String deviceId = getOrCreateDeviceId();

                    Context context = appContext;
                    String appName;
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    int stringId = applicationInfo.labelRes;
                    // The app name starts as the non-localized label, or "" if there is none. A
                    // positive label resource id then overrides it with the resolved string.
                    appName = TextUtils.isEmpty(applicationInfo.nonLocalizedLabel) ? "" : applicationInfo.nonLocalizedLabel.toString();
                    if (stringId > 0) {
                        appName = context.getString(stringId);
                    }

                    String appVersion = "";
                    try {
                        // A missing package info is ignored, leaving the version as "".
                        appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    // The build's incremental value is sent as the device name, the release string
                    // as the OS, and the SDK level in AppData's int slot.
                    String deviceName = Build.VERSION.INCREMENTAL;
                    String deviceOS = Build.VERSION.RELEASE;
                    int deviceSDK = Build.VERSION.SDK_INT;

                    AppData appData = new AppData(null, null, null, null, appName, appVersion, deviceName, deviceOS, null, null, null, deviceSDK, null, null, null, null, null, null, null, null, null);

                    RequestParams requestParams = new RequestParams(apiKey, "AS", null, deviceId, userId,
                            null, null, null, null, appData, null, null, null, null);

                    JSONObject data = new JSONObject(new Gson().toJson(requestParams));
                    contextInfo.send(apiHost + ApiPaths.ETC_PATH, data);

                } else {
                    LoggerUtils.warn(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                }
            } catch (Exception e) {
                LoggerUtils.warnWithThrowable(TAG, "Error method setETC() logging", e);
                Sentry.captureMessage("Error method setETC() logging\n" + e);
            }
        });
    }
}
