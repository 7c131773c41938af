/*
 * Supplies app-level settings (an API key, a move-activity flag and notification icon resource
 * IDs) on top of the parent provider's cache, then preferences, then resources lookup. Each
 * setting's key name is itself read from a string resource. Icon IDs go into the same shared cache
 * as other values, so once an icon is resolved, even to 0, later preference changes are not seen
 * unless the cache is cleared.
 */
package app.config;

import app.device.AppInfo;

import android.app.Notification;
import android.content.Context;

import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

public class AppConfigProvider extends ConfigProvider {
    public static final String TAG = LoggerUtils.buildTag(AppConfigProvider.class);

    public final Context context;


    public AppConfigProvider(Context appContext) {
        super(appContext);
        this.context = appContext;
    }

    public String getApiKey() {
        // An empty string comes back when neither preferences nor a string resource supplies the
        // key.
        return getString2(context.getString(R.string.KEY_VARIABLE_ZALVITRA_API_KEY), "");
    }

    public boolean isMoveActivityEnabled() {
        return getBoolean2(context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_ENABLED), true);
    }

    public int getApplicationIconResource() {
        return context.getApplicationInfo().icon;
    }

    public int getDefaultNotificationAccentColor() {
        return Notification.COLOR_DEFAULT;
    }




    public final int getNotificationIconRes(IconSize size) {
        String key = size.equals(IconSize.large) ?
                context.getString(R.string.KEY_VARIABLE_PUSH_LARGE_NOTIFICATION_ICON) :
                context.getString(R.string.KEY_VARIABLE_PUSH_SMALL_NOTIFICATION_ICON);

        String defType = context.getString(R.string.DEF_TYPE_DRAWABLE);
        int result;

        // The cached entry must be an Integer; a key cached as another type by a different getter
        // fails this cast.
        if (cache.containsKey(key)) {
            result = (Integer) cache.get(key);
        } else if (store.preferences.contains(key)) {
            String temp = store.preferences.getString(key, "");
            String[] data = temp.split(":");

            // A fully qualified name (package:type/entry) carries its own resource type.
            if (data.length > 1) {
                // Example: a stored "com.example:mipmap/ic_push" splits to "mipmap/ic_push",
                // giving type "mipmap"; the text after the colon must contain a slash, or
                // substring throws.
                defType = data[1].substring(0, data[1].indexOf("/"));
            }

            // getIdentifier returns 0 when nothing matches, and that 0 is cached like any other
            // result.
            result = context.getResources().getIdentifier(temp, defType, AppInfo.getPackageName(context));

            cache.put(key, result);

            LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_CONFIG_PROVIDER_GET_NOTIFICATION_ICON_RESOURCE_ID, key, temp));
        } else {
            // With no preference, the key string itself is tried as a resource name of the default
            // drawable type.
            result = context.getResources().getIdentifier(key, defType, AppInfo.getPackageName(context));

            cache.put(key, result);
        }

        return result;
    }

    public enum IconSize {
        large,
        small;
    }
}
