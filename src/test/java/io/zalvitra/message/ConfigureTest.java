package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.zalvitra.backend.BackendServer;

public class ConfigureTest extends BackendTestBase {

    @Test
    public void configureAuthenticatesThenSendsAppInfoAndAdvertisingId() throws Exception {
        configure(KEY);

        BackendServer.Request auth = awaitPath("/auth/app");
        assertEquals(KEY, auth.body.get("serviceKey").getAsString());
        assertEquals(context.getPackageName(), auth.body.getAsJsonObject("appData").get("packageName").getAsString());
        assertTrue(Zalvitra.authenticated);
        assertEquals("35", awaitPath("/auth/etc").body.getAsJsonObject("appData").get("deviceSDK").getAsString());
        awaitPath("/auth/adid");
        assertEquals(java.util.Arrays.asList("/auth/app", "/auth/etc", "/auth/adid"), settledPaths());
    }
}
