package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.PreferenceStore;

import com.google.gson.JsonObject;

import io.zalvitra.backend.BackendServer;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 2 to 5: member login, push consents, push token, member profile and join. */
public class MemberTest extends BackendTestBase {

    @Test
    public void loginKeepsTheUserIdTheBackEndAnswersForLaterRequests() throws Exception {
        configure(KEY);
        zalvitra.setServiceLogin("member-1");

        assertEquals("member-1", awaitPath("/auth/checkapp").body.get("memberId").getAsString());
        String userId = backend.userIds.get("member-1");
        for (int i = 0; i < 200 && !userId.equals(zalvitra.preferences.getString(PreferenceStore.PREF_KEY_G, null)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        zalvitra.setMemberJoin("member-1");

        BackendServer.Request join = awaitEvent("MJ");
        assertEquals(userId, join.body.get("userId").getAsString());
        assertEquals("member-1", join.body.get("memberId").getAsString());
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

    JsonObject agreed(String type) throws Exception {
        return await(request -> request.path.equals("/auth/agreed")
                && type.equals(request.body.getAsJsonObject("appData").get("agreedType").getAsString()))
                .body.getAsJsonObject("appData");
    }

    @Test
    public void pushTokenIsSent() throws Exception {
        configure(KEY);
        zalvitra.setPushToken("fcm-token");

        assertEquals("fcm-token", awaitPath("/auth/pushtoken").body.getAsJsonObject("appData").get("token").getAsString());
    }

    @Test
    public void memberProfileIsSentAfterLoginWithGenderUpperCased() throws Exception {
        configure(KEY);
        zalvitra.setServiceLogin("member-1");
        zalvitra.setMember("member-1", "gold", "f", 31);

        JsonObject member = awaitEvent("MC").body.getAsJsonObject("memberData");
        assertEquals("member-1", member.get("id").getAsString());
        assertEquals("gold", member.get("grade").getAsString());
        assertEquals("F", member.get("gender").getAsString());
        assertEquals(31, member.get("age").getAsInt());
    }

    @Test
    public void memberProfileIsRefusedBeforeLoginAndEmptyValuesSendNothing() throws Exception {
        configure(KEY);
        zalvitra.setMember("member-1", "gold", "f", 31);
        zalvitra.setServiceLogin("");
        zalvitra.setPushToken("");
        zalvitra.setMemberJoin("");

        assertEquals(Arrays.asList("/auth/adid", "/auth/app", "/auth/etc"), settledPaths());
    }

    @Test
    public void nothingIsSentBeforeAuthentication() throws Exception {
        configure("wrong-key");
        zalvitra.setServiceLogin("member-1");
        zalvitra.setAgreedPush(true);
        zalvitra.setPushToken("fcm-token");
        zalvitra.setMemberJoin("member-1");

        assertEquals(Arrays.asList("/auth/app"), settledPaths());
    }
}
