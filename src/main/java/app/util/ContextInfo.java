package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.PreferenceStore;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

import org.json.JSONObject;

/**
 * android context for server data wrapper
 */
public class ContextInfo {

    /**
     * {@link SharedPreferences}
     */
    public SharedPreferences prefs;

    /**
     * request add {@link RequestQueue}
     */
    public final RequestQueue queue;

    /**
     * request cache {@link DiskBasedCache}
     */
    public final DiskBasedCache cache;

    /**
     * request network connection {@link BasicNetwork}
     */
    public final BasicNetwork network;

    /**
     * server request content type
     */
    public final String contentType;

    public PreferenceStore keys;

    static {
        LoggerUtils.buildTag(Zalvitra.class);
    }

    /**
     * android context for server data wrapper
     *
     * @param context android context {@link Context}
     */
    public ContextInfo(Context context) {
        this.contentType = context.getString(R.string.CONTENT_TYPE);
        this.cache       = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB cap
        this.network     = new BasicNetwork(new HurlStack());
        this.queue       = new RequestQueue(cache, network);
        this.queue.start();
        this.prefs  = context.getSharedPreferences(PreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
        this.keys   = new PreferenceStore(context);
    }

    /**
     * zalvitra server request
     * @param endpoint server url
     * @param body request body
     */
    public void send(final String endpoint, JSONObject body) {
        int method = Request.Method.POST;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, endpoint, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // keep the user id returned by the server
                    if (endpoint.matches(".*" + ApiPaths.LOGIN_PATH)) {
                        String serverId = response.getString("userId");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(PreferenceStore.PREF_KEY_G, serverId);
                        editor.apply();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return contentType;
            }
        };

        this.queue.add(jsonRequest);
    }
}
