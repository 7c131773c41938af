// Stand-in for AndroidX Core's ActivityCompat (not served here): hands on to Context.checkSelfPermission.
package androidx.core.app;

import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
