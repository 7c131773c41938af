package app.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import app.data.model.AppData;
import app.data.model.CampaignKeyData;
import app.data.model.Category;
import app.data.model.MemberData;
import io.zalvitra.message.models.Goods;
import app.data.model.RequestParams;
import app.push.action.ActionHandler;

import io.zalvitra.message.Zalvitra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * string utility class
 */
public class StringUtils {
    /**
     * string check
     *
     * @param str target
     * @return true or false
     */
    public static boolean isNullOrEmpty(final String str)
    {
        return (str == null || str.length() == 0);
    }

    public static boolean isBlank(String str){
        return str == null || str.trim().length() == 0;
    }

    /**
     * BASE64 decoder
     *
     * @param encode encode string
     * @return decode string
     */
    public static String decodeBase64(String encode) {
        byte[] decodedBytes = Base64.decode(encode, Base64.NO_WRAP);
        return new String(decodedBytes);
    }

    public static String getQueryParam(String url, String name) {
        String result = null;
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        String[] cookieValues;

        if (cookie != null) {
            if (cookie.indexOf(name) >= 0) {
                cookie = cookie.substring(cookie.indexOf(name));
                cookieValues = cookie.split(";");

                if (!TextUtils.isEmpty(cookieValues[0])) {
                    result = cookieValues[0].replace(name, "");
                }
            }
        }

        return result;
    }

    /**
     * create {@link RequestParams}
     *
     * @param serviceKey zalvitra service key
     * @param cookieDeviceId device cooke id
     * @param keyG server customer device id
     * @param actionCd action code (ex: AA: aggrement, PO: push open...)
     * @param agreement agreement value
     * @return {@link RequestParams}
     */
    public static RequestParams buildSimpleRequest(
            final String serviceKey,
            final String cookieDeviceId,
            final String keyG,
            final String actionCd,
            final boolean agreement
    ) {
        String memNo = null,
                queryString     = null,
                orderNum        = null,
                packageName     = null,
                token           = null,
                adid            = null,
                appName         = null,
                appVersionName  = null,
                osName          = null,
                osVersionName   = null,
                displayTitle    = null,
                displayPanel    = null,
                displayButton   = null,
                device          = "AS";
        Boolean aggrPush = null, aggrLot = null, aggrNet = null, aggrIdfm = null, aggrEtc = null;
        Double lat = null;
        Double lng = null;
        int displayType = 0;
        List<Object> category = null;
        Category cat = null;
        List<Goods> orderItemList = null;
        MemberData member = null;
        Map<String, Object> customData = null;
        List<CampaignKeyData> campaigns = null;

        switch (actionCd) {
            case "AA":
                aggrLot = agreement;
                break;
            case "AN":
                aggrNet = agreement;
                break;
            case "AP":
                aggrPush = agreement;
                break;
        }

        // # data
        AppData appData = new AppData(
                packageName, actionCd, token, adid, appName,
                appVersionName, osName, osVersionName, displayTitle, displayPanel,
                displayButton, displayType, aggrPush, aggrLot, aggrNet,
                aggrIdfm, aggrEtc, lat, lng, campaigns, category
        );

        RequestParams requestParams = new RequestParams(
                serviceKey, device, null, cookieDeviceId, keyG,
                memNo, orderNum, queryString, null, appData, member, orderItemList, cat, customData
        );

        return requestParams;
    }

    /**
     * create {@link RequestParams}
     *
     * @param serviceKey zalvitra service key
     * @param cookieDeviceId device cooke id
     * @param keyG server customer device id
     * @param keyF server customer proprietary key
     * @param actionCd action code (ex: AA: aggrement, PO: push open...)
     * @return {@link RequestParams}
     */
    public static RequestParams buildSessionRequest(
            final String serviceKey,
            final String cookieDeviceId,
            final String keyG,
            final String keyF,
            final String actionCd,
            final boolean agreement
    ) {
        String memNo = null,
                queryString     = null,
                orderNum        = null,
                packageName     = null,
                agrType         = null,
                token           = null,
                adid            = null,
                appName         = null,
                appVersionName  = null,
                osName          = null,
                osVersionName   = null,
                displayTitle    = null,
                displayPanel    = null,
                displayButton   = null,
                device          = "AS";
        Boolean aggrPush = null, aggrLot = null, aggrNet = null, aggrIdfm = null, aggrEtc = agreement;
        Double lat = null;
        Double lng = null;
        int displayType = 0;
        List<Object> category = null;
        Category cat = null;
        List<Goods> orderItemList = null;
        MemberData member = null;
        Map<String, Object> customData = null;
        List<CampaignKeyData> campaigns = null;

        // check send in-app pending events
        List<Object> pendings = Zalvitra.getInstance().getPendingEvents();
        if (pendings.size() > 0)
            Zalvitra.getInstance().sendTouchEventAction2(pendings);

        // # data
        AppData appData = new AppData(
                packageName, agrType, token, adid, appName,
                appVersionName, osName, osVersionName, displayTitle, displayPanel,
                displayButton, displayType, aggrPush, aggrLot, aggrNet,
                aggrIdfm, aggrEtc, lat, lng, campaigns, category
        );

        // an empty key is sent as null
        String proprietaryKey = null;
        if (keyF != null && !keyF.isEmpty()) {
            proprietaryKey = keyF;
        }

        RequestParams requestParams = new RequestParams(
                serviceKey, memNo, device, cookieDeviceId, keyG,
                actionCd, proprietaryKey, orderNum, queryString, appData, member, orderItemList, cat, customData
        );

        return requestParams;
    }

    /**
     * create push event
     *
     * @param serviceKey zalvitra service key
     * @param cookieDeviceId device cooke id
     * @param keyG server customer device id
     * @param keyF server customer proprietary key
     * @param actionCd action code (ex: PO: push open...)
     * @param agreement last agreement info
     * @param campaigns app push key info
     * @return requestParams {@link RequestParams}
     */
    public static RequestParams createPushEvent(
            final String serviceKey,
            final String cookieDeviceId,
            final String keyG,
            final String actionCd,
            final String keyF,
            final boolean agreement,
            final List<CampaignKeyData> campaigns
    ) {
        String memNo = null,
                queryString     = null,
                orderNum        = null,
                packageName     = null,
                agrType         = null,
                token           = null,
                adid            = null,
                appName         = null,
                appVersionName  = null,
                osName          = null,
                osVersionName   = null,
                displayTitle    = null,
                displayPanel    = null,
                displayButton   = null,
                device          = "AS";
        Boolean aggrPush    = null, aggrLot     = null, aggrNet = null, aggrIdfm = null, aggrEtc = null;
        Double lat          = null;
        Double lng          = null;
        int displayType     = 0;
        List<Object> category = null;
        Category cat = null;
        List<Goods> orderItemList = null;
        MemberData member = null;
        Map<String, Object> customData = null;

        // check send in-app pending events
        List<Object> pendings = Zalvitra.getInstance().getPendingEvents();
        if (pendings.size() > 0)
            Zalvitra.getInstance().sendTouchEventAction2(pendings);

        // # aggreement Data
        switch (actionCd) {
            case "PO":
                aggrIdfm = agreement;
                break;
        }

        // # data
        AppData appData = new AppData(
                packageName, agrType, token, adid, appName,
                appVersionName, osName, osVersionName, displayTitle, displayPanel,
                displayButton, displayType, aggrPush, aggrLot, aggrNet,
                aggrIdfm, aggrEtc, lat, lng, campaigns, category
        );

        // an empty key is sent as null
        String proprietaryKey = null;
        if (keyF != null && !keyF.isEmpty()) {
            proprietaryKey = keyF;
        }

        RequestParams requestParams = new RequestParams(
                serviceKey, memNo, device, cookieDeviceId, keyG,
                actionCd, proprietaryKey, orderNum, queryString, appData, member, orderItemList, cat, customData
        );

        return requestParams;
    }

    /**
     * create deeplink
     *
     * @param link deeplink address
     * @param extras push notification bundle
     * @return {@link ActionHandler}
     */
    public static ActionHandler createActionHandler(String link, Bundle extras, ActionType type) {
        ActionHandler deepLink = null;

        if (!StringUtils.isBlank(link)) {
            Uri     uri = Uri.parse(link);
            if (uri != null) {
                deepLink = new ActionHandler(uri, extras, type);
            }
        }

        return deepLink;
    }


    /**
     * Date를 문자열로 변환
     *
     * @param date {@link Date}
     * @return String
     */
    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return formatter.format(date);
    }
}
