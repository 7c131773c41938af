package io.zalvitra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;

import app.config.PreferenceStore;

import com.google.gson.JsonObject;

import io.zalvitra.backend.BackendServer;
import io.zalvitra.message.models.Goods;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 6 to 9: shopping events, screen view, touch tracking and WebView sync. */
public class ShoppingTest extends BackendTestBase {
    public static final List<String> CONFIGURED = Arrays.asList("/auth/adid", "/auth/app", "/auth/etc");

    final Goods goods = new Goods("G-1", "Linen shirt", "http://127.0.0.1/shirt.png");

    @Test
    public void shoppingEventsCarryTheirPayloadsAndTheMember() throws Exception {
        configure(KEY);
        zalvitra.setServiceLogin("member-1");
        zalvitra.setSearchKeyword("shirt");
        zalvitra.setViewGoods(goods);
        zalvitra.setShoppingCart(Collections.singletonList(goods));
        zalvitra.setGoodsOrder(Collections.singletonList(goods));
        zalvitra.setGoodsOrderComplete("order-7", Collections.singletonList(goods));
        zalvitra.setCategory("C-1", "Shirts");
        zalvitra.setCustomerData(Collections.singletonMap("tier", "new"));

        assertEquals("shirt", awaitEvent("SE").body.get("searchKwd").getAsString());
        for (String actionCd : Arrays.asList("VG", "VC", "OR", "PU")) {
            JsonObject sent = awaitEvent(actionCd).body.getAsJsonArray("goods").get(0).getAsJsonObject();
            assertEquals("G-1", sent.get("goodsCd").getAsString());
            assertEquals("Linen shirt", sent.get("goodsNm").getAsString());
            assertEquals("http://127.0.0.1/shirt.png", sent.get("goodsImg").getAsString());
        }
        assertEquals("order-7", awaitEvent("PU").body.get("orderNo").getAsString());
        assertEquals("Shirts", awaitEvent("CA").body.getAsJsonObject("category").get("cateNm").getAsString());
        BackendServer.Request custom = awaitEvent("LO");
        assertEquals("new", custom.body.getAsJsonObject("customData").get("tier").getAsString());
        assertEquals("member-1", custom.body.get("memberId").getAsString());
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        configure(KEY);
        zalvitra.setSearchKeyword("");
        zalvitra.setViewGoods(null);
        zalvitra.setViewGoods(new Goods("G-1", "", "http://127.0.0.1/shirt.png"));
        zalvitra.setViewGoods(new Goods("", "Linen shirt", "http://127.0.0.1/shirt.png"));
        zalvitra.setViewGoods(new Goods("G-1", "Linen shirt", null));
        zalvitra.setShoppingCart(Collections.emptyList());
        zalvitra.setGoodsOrder(null);
        zalvitra.setGoodsOrderComplete("", Collections.singletonList(goods));
        zalvitra.setCategory("C-1", "");
        zalvitra.setCustomerData(Collections.emptyMap());

        assertEquals(CONFIGURED, settledPaths());
    }

    @Test
    public void screenViewNamesTheActivity() throws Exception {
        configure(KEY);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        zalvitra.setScreenData(activity, "Home");

        JsonObject appData = awaitEvent("SC").body.getAsJsonObject("appData");
        assertEquals(activity.getLocalClassName(), appData.get("screenAct").getAsString());
        assertEquals("android.app.Activity", appData.get("screenData").getAsString());
        assertEquals("Home", appData.get("screenName").getAsString());
    }

    @Test
    public void touchesAfterAGoodsViewAreSentBeforeTheNextEventThenCleared() throws Exception {
        configure(KEY);
        zalvitra.setViewGoods(goods);
        tap();
        zalvitra.setSearchKeyword("shirt");

        JsonObject touch = awaitEvent("TO").body.getAsJsonObject("appData");
        assertEquals("onDown", touch.getAsJsonArray("touchInfo").get(0).getAsJsonObject().get("eventName").getAsString());
        assertEquals("onSingleTapUp", touch.getAsJsonArray("touchInfo").get(1).getAsJsonObject().get("eventName").getAsString());
        flush();
        assertEquals("[]", zalvitra.preferences.getString(PreferenceStore.PREF_KEY_K, "[]"));
        assertFalse(zalvitra.preferences.getBoolean(PreferenceStore.PREF_KEY_L, false));
    }

    @Test
    public void touchesWithoutAGoodsViewAreNotKept() throws Exception {
        configure(KEY);
        tap();
        zalvitra.setSearchKeyword("shirt");

        awaitEvent("SE");
        assertEquals("[]", zalvitra.preferences.getString(PreferenceStore.PREF_KEY_K, "[]"));
        assertEquals(Arrays.asList("/appcampaign SE", "/auth/adid", "/auth/app", "/auth/etc"), settledPaths());
    }

    void tap() {
        long now = SystemClock.uptimeMillis();
        zalvitra.setDispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zalvitra.setDispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void webViewCookiesBecomeTheDeviceAndUserIds() throws Exception {
        configure(KEY);
        CookieManager.getInstance().setCookie("https://shop.example/", "ck=web-device");
        CookieManager.getInstance().setCookie("https://shop.example/", "ui=web-user");
        zalvitra.setWebViewLogger("https://shop.example/");
        zalvitra.setSearchKeyword("shirt");

        BackendServer.Request search = awaitEvent("SE");
        assertEquals("web-device", search.body.get("cookieId").getAsString());
        assertEquals("web-user", search.body.get("userId").getAsString());
    }

    @Test
    public void aUrlWithoutTheCookiesChangesNothing() throws Exception {
        configure(KEY);
        String deviceId = zalvitra.getOrCreateDeviceId();
        zalvitra.setWebViewLogger("https://other.example/");
        zalvitra.setSearchKeyword("shirt");

        BackendServer.Request search = awaitEvent("SE");
        assertEquals(deviceId, search.body.get("cookieId").getAsString());
        assertEquals(deviceId, search.body.get("userId").getAsString());
    }
}
