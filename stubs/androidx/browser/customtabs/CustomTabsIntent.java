// Stand-in for AndroidX Browser's CustomTabsIntent (not served here): opens the url with a plain ACTION_VIEW intent.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsIntent {
    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static class Builder {
        public final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setShowTitle(boolean showTitle) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
