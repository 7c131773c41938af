/*
 * Reports an indirect push-open event for a batch of campaigns as a background Runnable. When the
 * SDK is authenticated, run reads two stored keys and uses the device id in place of the first if
 * it is missing. It converts the campaign JSON array into CampaignKeyData objects, clears the
 * PREF_KEY_I preference, then builds a "PO" request with the flag false and sends it to the event
 * path. Any exception is logged and reported to Sentry rather than thrown.
 */
package app.push;

import android.content.SharedPreferences;

import app.config.PreferenceStore;
import app.data.model.CampaignKeyData;
import app.data.model.RequestParams;
import app.util.ApiPaths;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.utils.LoggerUtils;
import io.sentry.Sentry;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * logging push indirect event
 */
public class PushIndirectOpenedTask implements Runnable {

    public final Zalvitra zalvitra;

    /**
     * Each element must deserialize into CampaignKeyData; if one cannot, Gson throws and the catch
     * block handles it.
     */
    public final JsonArray campaigns;

    public PushIndirectOpenedTask(Zalvitra zalvitra, JsonArray campaigns) {
        this.zalvitra = zalvitra;
        this.campaigns = campaigns;
    }

    @Override
    public void run() {
        try {
            if (Zalvitra.authenticated) {
                // preferences
                String keyG = zalvitra.preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String keyF = zalvitra.preferences.getString(PreferenceStore.PREF_KEY_F, null);

                // An empty stored value is treated like null, so "" is also replaced by the device
                // id.
                if (StringUtils.isNullOrEmpty(keyG))
                    keyG = zalvitra.getOrCreateDeviceId();

                Gson gson = new Gson();
                Type type = new TypeToken<List<CampaignKeyData>>(){}.getType();
                List<CampaignKeyData> campaignKeyList = gson.fromJson(this.campaigns, type);

                // PREF_KEY_I is cleared before the request is built, so the stored list is emptied
                // even if building or sending the request later throws.
                SharedPreferences.Editor editor = zalvitra.preferences.edit();
                editor.putString(PreferenceStore.PREF_KEY_I, "");
                editor.apply();

                RequestParams requestParams = StringUtils.createPushEvent(zalvitra.fileStore.getApiKey(), zalvitra.getOrCreateDeviceId(), keyG, "PO", keyF, false, campaignKeyList);
                // The request is serialized with Gson and reparsed into an org.json JSONObject so
                // it can be passed to send.
                JSONObject params = new JSONObject(new Gson().toJson(requestParams));

                zalvitra.contextInfo.send(zalvitra.apiPath + ApiPaths.EVENT_PATH, params);
            } else {
                LoggerUtils.error(Zalvitra.TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
            }
        } catch(Exception e) {
            LoggerUtils.warnWithThrowable(Zalvitra.TAG, "Error method logPushIndirectOpened() logging", e);
            Sentry.captureMessage("Error method logPushIndirectOpened() logging\n" + e);
        }
    }
}
