/*
 * Reports a direct push-open event from the Intent that opened a notification. When authenticated,
 * run reads the campaign id, type and push count extras, whose key names come from string
 * resources. It proceeds only if all three extras exist and the id is not blank. It then removes
 * that campaign through Zalvitra.removeCampaign and stores the remaining array in PREF_KEY_I, or
 * an empty string when none remain. Finally it sends a "PO" request with the flag true for that
 * single campaign. Errors are logged and sent to Sentry instead of propagating.
 */
package app.push;

import android.content.Intent;
import android.content.SharedPreferences;

import app.config.PreferenceStore;
import app.data.model.CampaignKeyData;
import app.data.model.RequestParams;
import app.util.ApiPaths;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * logging push opened event
 */
public class ZalvitraIntentTask implements Runnable {

    public final Zalvitra zalvitra;

    public final Intent intent;

    public ZalvitraIntentTask(Zalvitra zalvitra, Intent intent) {
        this.zalvitra = zalvitra;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            if (Zalvitra.authenticated) {
                // Extra key names are looked up in resources at run time, so the app's resources
                // must define all three.
                String CAMPAIGN_ID_KEY = Zalvitra.appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_ID);
                String CAMPAIGN_TYPE_KEY = Zalvitra.appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_TYPE);
                String CAMPAIGN_PUSH_COUNT_KEY = Zalvitra.appContext.getString(R.string.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT);
                String keyG = zalvitra.preferences.getString(PreferenceStore.PREF_KEY_G, null);
                String keyF = zalvitra.preferences.getString(PreferenceStore.PREF_KEY_F, null);

                if (StringUtils.isNullOrEmpty(keyG))
                    keyG = zalvitra.getOrCreateDeviceId();

                // If any of the three extras is missing, nothing is logged or sent; only a present
                // but blank id reaches the info log below.
                if (this.intent.hasExtra(CAMPAIGN_ID_KEY)&&this.intent.hasExtra(CAMPAIGN_TYPE_KEY)&&this.intent.hasExtra(CAMPAIGN_PUSH_COUNT_KEY)) {
                    String campaignId = this.intent.getStringExtra(CAMPAIGN_ID_KEY);
                    String campaignType = this.intent.getStringExtra(CAMPAIGN_TYPE_KEY);
                    String campaignPushCount = this.intent.getStringExtra(CAMPAIGN_PUSH_COUNT_KEY);

                    // A blank id skips both the removal from the stored list and the report.
                    if (!StringUtils.isBlank(campaignId)) {
                        JsonArray array = Zalvitra.removeCampaign(zalvitra, campaignId);
                        SharedPreferences.Editor editor = zalvitra.preferences.edit();
                        // For example, if removeCampaign returns ["a","b"], PREF_KEY_I holds that
                        // JSON text; an empty result stores "" rather than "[]", the same value
                        // PushIndirectOpenedTask writes when it clears the list.
                        if (array.size() > 0) {
                            editor.putString(PreferenceStore.PREF_KEY_I, array.toString());
                        } else {
                            editor.putString(PreferenceStore.PREF_KEY_I, "");
                        }
                        editor.apply();

                        // The push count is passed on as the raw string extra and is not parsed
                        // here.
                        CampaignKeyData campaignKeyData = new CampaignKeyData(campaignId, campaignType, campaignPushCount);
                        List<CampaignKeyData> campaigns = new ArrayList<>();
                        campaigns.add(campaignKeyData);
                        // create request data
                        RequestParams requestParams = StringUtils.createPushEvent(zalvitra.fileStore.getApiKey(), zalvitra.getOrCreateDeviceId(), keyG, "PO", keyF, true, campaigns);
                        JSONObject params = new JSONObject(new Gson().toJson(requestParams));
                        zalvitra.contextInfo.send(zalvitra.apiPath + ApiPaths.EVENT_PATH, params);
                    } else {
                        LoggerUtils.info(Zalvitra.TAG, "Not Found campaign Id with this notification");
                    }
                }
            } else {
                LoggerUtils.error(Zalvitra.TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
            }
        } catch(Exception e) {
            LoggerUtils.warnWithThrowable(Zalvitra.TAG, "Error method logPushNotificationOpened() logging", e);
            Sentry.captureMessage("Error method logPushNotificationOpened() logging\n" + e);
        }
    }
}
