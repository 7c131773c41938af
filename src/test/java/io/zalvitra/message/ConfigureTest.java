package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.config.AppConfigProvider;

import io.zalvitra.backend.BackendServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ConfigureTest extends BackendTestBase {

    @Test
    public void configureAuthenticatesThenSendsAppInfoAdvertisingIdAndLocation() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.5);
        location.setLongitude(127.0);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        configure(KEY);

        BackendServer.Request auth = awaitPath("/auth/app");
        assertEquals(KEY, auth.body.get("serviceKey").getAsString());
        assertEquals(context.getPackageName(), auth.body.getAsJsonObject("appData").get("packageName").getAsString());
        assertTrue(Zalvitra.authenticated);
        assertEquals(35, awaitPath("/auth/etc").body.getAsJsonObject("appData").get("deviceSDK").getAsInt());
        assertFalse(awaitPath("/auth/adid").body.getAsJsonObject("appData").get("adid").getAsString().isEmpty());
        BackendServer.Request event = awaitEvent("LC");
        assertEquals(37.5, event.body.getAsJsonObject("appData").get("latitude").getAsDouble(), 0);
        assertEquals(127.0, event.body.getAsJsonObject("appData").get("longitude").getAsDouble(), 0);
        assertEquals(Arrays.asList("/appcampaign LC", "/auth/adid", "/auth/app", "/auth/etc"), settledPaths());
    }

    @Test
    public void wrongKeyIsRefusedAndNothingFollows() throws Exception {
        configure("wrong-key");

        assertEquals(Collections.singletonList("/auth/app"), settledPaths());
        assertFalse(Zalvitra.authenticated);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Authentication failure")));
    }

    @Test
    public void noLocationIsSentWithoutPermission() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        configure(KEY);

        assertEquals(Arrays.asList("/auth/adid", "/auth/app", "/auth/etc"), settledPaths());
    }

    @Test
    public void settingsAreKeptWhereAppConfigProviderReadsThem() throws Exception {
        zalvitra.configure(context, new ZalvitraConfig.Builder().setApiKey(KEY).setPushMoveActivityEnabled(false)
                .setPushMoveActivityClassName("shop.MainActivity").setHandlePushDeepLinks(true)
                .setSmallNotificationIcon("android:drawable/ic_dialog_info").build());
        flush();

        AppConfigProvider provider = new AppConfigProvider(context);
        assertEquals(KEY, provider.getApiKey());
        assertFalse(provider.isMoveActivityEnabled());
        assertEquals("shop.MainActivity", provider.getString2(context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), ""));
        assertTrue(provider.getBoolean2(context.getString(R.string.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS), false));
        assertEquals(android.R.drawable.ic_dialog_info, provider.getNotificationIconRes(AppConfigProvider.IconSize.small));
    }
}
