package io.zalvitra.example;

import android.app.Application;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.ZalvitraConfig;

/** The app's part: points the SDK at the back end, configures it and registers its lifecycle callbacks. */
public class ExampleApplication extends Application {
    public static final String KEY = "example-service-key";

    @Override
    public void onCreate() {
        super.onCreate();
        Zalvitra zalvitra = Zalvitra.getInstance();
        zalvitra.apiHost = System.getProperty("zalvitra.backend");
        zalvitra.apiPath = System.getProperty("zalvitra.backend");
        zalvitra.configure(this, new ZalvitraConfig.Builder()
                .setApiKey(KEY)
                .setSmallNotificationIcon("android:drawable/ic_dialog_info")
                .build());
        registerActivityLifecycleCallbacks(zalvitra.getActivityLifecycleCallbacks());
    }
}
