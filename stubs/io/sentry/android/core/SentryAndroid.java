// Stand-in for Sentry's Android entry point (an .aar, not usable here): hands on to io.sentry.Sentry from the real io.sentry:sentry.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

public class SentryAndroid {

    public static void init(Context context, Sentry.OptionsConfiguration<SentryOptions> configuration) {
        Sentry.init(configuration);
    }
}
