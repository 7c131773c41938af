package app.config;

import app.sdk.core.common.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import io.zalvitra.message.utils.LoggerUtils;

public class PreferenceStore {
    public static final String TAG = LoggerUtils.buildTag(PreferenceStore.class);

    public static final String PREFS_NAME = StringUtils.decode("cmVidWlsZF9wcmVmZXJlbmNl");
    public Context context;
    public static final String PREF_KEY_E = StringUtils.decode("cHJlZmVyZW5jZV91dWlk");
    public static final String PREF_KEY_F = StringUtils.decode("cHJlZmVyZW5jZV9tZW1iZXJfaWQ=");
    public static final String PREF_KEY_G = StringUtils.decode("cHJlZmVyZW5jZV91c2VyX2lk");
    public static final String PREF_KEY_H = StringUtils.decode("cHJlZmVyZW5jZV9wdXNoX3V1aWQ=");
    public static final String PREF_KEY_I = StringUtils.decode("cHJlZmVyZW5jZV9wdXNoX2NhbXBhaWduX2xpc3Q=");
    public static final String PREF_KEY_J = StringUtils.decode("cHJlZmVyZW5jZV9zZXNzaW9u");
    public static final String PREF_KEY_K = StringUtils.decode("cHJlZmVyZW5jZV9zY3JlZW5fdG91Y2hfZGF0YQ==");
    public static final String PREF_KEY_L = StringUtils.decode("cHJlZmVyZW5jZV9pc19zaG9wcGluZ19jYXJ0");
    public final SharedPreferences preferences;


    public PreferenceStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Places a {@link Boolean} in a {@link SharedPreferences.Editor}, unless it is `null`.
     *
     * @param editor
     * @param key   The key that will be assigned to the `Boolean`.
     * @param value The value to store, may be `null`.
     */
    public static void putBoolean(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value != null) {
            editor.putBoolean(key, value);
        }
    }
}
