package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AppConfigProvider;
import app.util.ApiPaths;

import io.zalvitra.backend.BackendServer;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ConfigureTest extends BackendTestBase {

    @Test
    public void configureAuthenticatesThenSendsAppInfoAndAdvertisingId() throws Exception {
        configure(KEY);

        // The back end accepts only this key together with this package name, so both must be in
        // the auth request.
        BackendServer.Request auth = awaitPath(ApiPaths.AUTH_PATH);
        assertEquals(KEY, auth.body.get("serviceKey").getAsString());
        assertEquals(context.getPackageName(), auth.body.getAsJsonObject("appData").get("packageName").getAsString());
        assertTrue(Zalvitra.authenticated);
        assertEquals(35, awaitPath(ApiPaths.ETC_PATH).body.getAsJsonObject("appData").get("deviceSDK").getAsInt());
        assertFalse(awaitPath(ApiPaths.ADVERTISING_PATH).body.getAsJsonObject("appData").get("adid").getAsString().isEmpty());
        // Exactly these three requests, with no duplicates and nothing else, follow a successful
        // configure.
        assertEquals(sorted(ApiPaths.AUTH_PATH, ApiPaths.ETC_PATH, ApiPaths.ADVERTISING_PATH), settledPaths());
    }

    @Test
    public void wrongKeyIsRefusedAndNothingFollows() throws Exception {
        configure("wrong-key");

        // After a refused auth, nothing else may be sent.
        assertEquals(Collections.singletonList(ApiPaths.AUTH_PATH), settledPaths());
        assertFalse(Zalvitra.authenticated);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Authentication failure")));
    }

    @Test
    public void settingsAreKeptWhereAppConfigProviderReadsThem() throws Exception {
        // Each option set here is read back through AppConfigProvider below, so the store and the
        // provider must use the same preference keys.
        zalvitra.configure(context, new ZalvitraConfig.Builder().setApiKey(KEY).setPushMoveActivityEnabled(false)
                .setPushMoveActivityClassName("shop.MainActivity").setHandlePushDeepLinks(true)
                .setSmallNotificationIcon("android:drawable/ic_dialog_info").build());
        flush();

        AppConfigProvider provider = new AppConfigProvider(context);
        assertEquals(KEY, provider.getApiKey());
        assertFalse(provider.isMoveActivityEnabled());
        assertEquals("shop.MainActivity", provider.getString2(context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), ""));
        assertTrue(provider.getBoolean2(context.getString(R.string.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS), false));
        // The "package:type/name" string resolves to the framework resource id.
        assertEquals(android.R.drawable.ic_dialog_info, provider.getNotificationIconRes(AppConfigProvider.IconSize.small));
    }
}
