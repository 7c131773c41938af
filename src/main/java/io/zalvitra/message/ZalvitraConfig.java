/*
 * Holds SDK settings in static fields rather than in the built object. Each Builder setter writes
 * straight into Builder.apiKey or an Options field, so every Builder shares one set of values and
 * the last call to a setter wins. build() only returns an empty ZalvitraConfig, and readers take
 * the settings from the statics. For example, setApiKey(KEY) followed by build() leaves KEY in
 * Builder.apiKey whichever config object is passed on.
 */
package io.zalvitra.message;

/**
 * SDK settings that the app hands to {@link Zalvitra#configure}
 */
public class ZalvitraConfig {

    public static class Builder {
        /**
         * Static, so a second Builder calling setApiKey replaces the key set by the first.
         */
        public static String apiKey;

        public Builder setApiKey(String apiKey) {
            Builder.apiKey = apiKey;
            return this;
        }

        public Builder setHandlePushDeepLinks(Boolean handlePushDeepLinks) {
            Options.handlePushDeepLinks = handlePushDeepLinks;
            return this;
        }

        public Builder setPushMoveActivityEnabled(Boolean pushMoveActivityEnabled) {
            Options.pushMoveActivityEnabled = pushMoveActivityEnabled;
            return this;
        }

        public Builder setPushMoveActivityClassName(String pushMoveActivityClassName) {
            Options.pushMoveActivityClassName = pushMoveActivityClassName;
            return this;
        }

        public Builder setSmallNotificationIcon(String smallNotificationIcon) {
            Options.smallNotificationIcon = smallNotificationIcon;
            return this;
        }

        public Builder setLargeNotificationIcon(String largeNotificationIcon) {
            Options.largeNotificationIcon = largeNotificationIcon;
            return this;
        }

        /**
         * The returned object carries no state of its own; the values set above stay in the static
         * fields.
         */
        public ZalvitraConfig build() {
            return new ZalvitraConfig();
        }
    }

    /**
     * Options with no setter call stay null, since they are boxed Boolean or String fields with no
     * default.
     */
    public static class Options {
        public static Boolean handlePushDeepLinks;
        public static Boolean pushMoveActivityEnabled;
        public static String pushMoveActivityClassName;
        public static String smallNotificationIcon;
        public static String largeNotificationIcon;
    }
}
