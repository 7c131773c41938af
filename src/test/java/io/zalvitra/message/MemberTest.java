package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.PreferenceStore;
import app.util.ApiPaths;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;

/** Jobs 2 to 4: member login, push consents and push token. */
public class MemberTest extends BackendTestBase {

    @Test
    public void loginKeepsTheUserIdTheBackEndAnswersForLaterRequests() throws Exception {
        configure(KEY);
        zalvitra.setServiceLogin("member-1");

        // The back end answers each member id with a random user id, the same one on every login
        // of that member.
        assertEquals("member-1", awaitPath(ApiPaths.LOGIN_PATH).body.get("memberId").getAsString());
        String userId = backend.userIds.get("member-1");
        // Polls up to 200 × 20 ms = 4 s for the SDK to store that user id. Without the wait, the
        // consent below could be sent before the id is stored. A timeout here is caught by the
        // assert below.
        for (int i = 0; i < 200 && !userId.equals(zalvitra.preferences.getString(PreferenceStore.PREF_KEY_G, null)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        zalvitra.setAgreedPush(true);

        assertEquals(userId, awaitPath(ApiPaths.AGREED_PATH).body.get("userId").getAsString());
    }

    @Test
    public void consentsAreSentWithTheirTypeAndValue() throws Exception {
        configure(KEY);
        zalvitra.setAgreedPush(true);
        zalvitra.setAgreedPushAdvertising(false);
        zalvitra.setAgreedPushNight(true);

        assertTrue(agreed("AP").get("agreedAP").getAsBoolean());
        assertFalse(agreed("AA").get("agreedAA").getAsBoolean());
        assertTrue(agreed("AN").get("agreedAN").getAsBoolean());
    }

    /**
     * The three consent requests may arrive in any order, so each one is picked by its agreedType.
     */
    JsonObject agreed(String type) throws Exception {
        return await(request -> request.path.equals(ApiPaths.AGREED_PATH)
                && type.equals(request.body.getAsJsonObject("appData").get("agreedType").getAsString()))
                .body.getAsJsonObject("appData");
    }

    @Test
    public void pushTokenIsSent() throws Exception {
        configure(KEY);
        zalvitra.setPushToken("fcm-token");

        assertEquals("fcm-token", awaitPath(ApiPaths.PUSH_TOKEN_PATH).body.getAsJsonObject("appData").get("token").getAsString());
    }

    @Test
    public void anEmptyMemberIdOrPushTokenSendsNothing() throws Exception {
        configure(KEY);
        // Empty ids must send no login or token request, which leaves only the three requests of
        // configure.
        zalvitra.setServiceLogin("");
        zalvitra.setPushToken("");

        assertEquals(sorted(ApiPaths.AUTH_PATH, ApiPaths.ETC_PATH, ApiPaths.ADVERTISING_PATH), settledPaths());
    }

    @Test
    public void nothingIsSentBeforeAuthentication() throws Exception {
        // With auth refused, the later calls must send nothing.
        configure("wrong-key");
        zalvitra.setServiceLogin("member-1");
        zalvitra.setAgreedPush(true);
        zalvitra.setPushToken("fcm-token");

        assertEquals(Collections.singletonList(ApiPaths.AUTH_PATH), settledPaths());
    }
}
