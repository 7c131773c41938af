/*
 * Resolves configuration values by key through three layers: an in-memory map, the preferences
 * held by PreferenceStore, then an app resource of the same name, and finally the caller's
 * default. Whatever a cache miss produces, the default included, is put in the cache, so each key
 * costs one preference or resource lookup until the cache is changed. The cache is a public map
 * shared with subclasses, which store values of different types in it, so a key must always be
 * read through the getter that matches its cached type.
 */
package app.config;

import app.device.AppInfo;

import android.content.Context;

import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigProvider {
    public static final String TAG = LoggerUtils.buildTag(ConfigProvider.class);

    public final Context context;
    public final Map<String, Object> cache;

    public final PreferenceStore store;

    public ConfigProvider(Context context) {
        this.context = context;
        // Single calls on the map are synchronized, but containsKey followed by get or put is not
        // atomic; two threads may both miss and both load the same key, which only repeats the
        // lookup.
        this.cache = Collections.synchronizedMap(new HashMap<>());
        this.store = new PreferenceStore(context);
    }

    public String getString2(String key, String defaultValue) {
        String value = defaultValue;

        // The cast requires the cached value to be a String; a value cached by getBoolean2 or the
        // icon lookup under the same key would fail here.
        if (cache.containsKey(key)) {
            // Cache
            value = (String) cache.get(key);
        } else if (store.preferences.contains(key)) {
            // Preferences
            value = store.preferences.getString(key, defaultValue);

            cache.put(key, value);

            LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, key, value));
        } else {
            // Default
            if (key != null) {
                // Any exception from the resource lookup is logged and the default is kept, so a
                // bad key never propagates out of this getter.
                try {
                    // The key is looked up as a resource name of the DEF_TYPE_STRING type in the
                    // app's own package; a result of 0 means no such resource.
                    int resourceId = context.getResources().getIdentifier(key, context.getString(R.string.DEF_TYPE_STRING), AppInfo.getPackageName(context));

                    if (resourceId == 0) {
                        LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_READ_STRING_RESOURCE_VALUE, key, defaultValue));
                    } else {
                        value = context.getResources().getString(resourceId);
                    }
                } catch (Exception t) {
                    LoggerUtils.error(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_READ_STRING_RESOURCE_VALUE_EXCEPTION, key, defaultValue));
                }
            }

            // The default is cached as well, so a preference written later under this key is not
            // read by this instance.
            cache.put(key, value);

            LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, key, value));
        }

        return value;
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        boolean value;

        if (cache.containsKey(key)) {
            value = (Boolean) cache.get(key);
        } else if (store.preferences.contains(key)) {
            value = store.preferences.getBoolean(key, defaultValue);

            cache.put(key, value);

            LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, key, String.valueOf(value)));
        } else {
            value = resolveBooleanResource(key, defaultValue);

            cache.put(key, value);

            LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, key, String.valueOf(value)));
        }

        return value;
    }


    /**
     * Returns the default without lookup for a null key, logs at debug and returns it when no bool
     * resource has that name, and logs at error and returns it if the lookup throws.
     */
    public boolean resolveBooleanResource(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }

        try {
            int resourceId = context.getResources().getIdentifier(key, context.getString(R.string.DEF_TYPE_BOOL), AppInfo.getPackageName(context));

            if (resourceId == 0) {
                LoggerUtils.debug(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_READ_BOOLEAN_RESOURCE_VALUE, key, String.valueOf(defaultValue)));

                return defaultValue;
            }

            return context.getResources().getBoolean(resourceId);
        } catch (Exception t) {
            LoggerUtils.error(TAG, context.getString(R.string.TEMPORARY_CONFIG_PROVIDER_READ_BOOLEAN_RESOURCE_VALUE_EXCEPTION, key, String.valueOf(defaultValue)));

            return defaultValue;
        }
    }
}
