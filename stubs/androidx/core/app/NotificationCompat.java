// Stand-in for AndroidX Core's NotificationCompat (not served here): the members the SDK calls, handed on to android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class NotificationCompat {

    public static class Builder {
        public final Notification.Builder builder;

        /**
         * Notification.Builder(Context, String) exists only from API 26, so this stub needs API 26
         * or later, unlike NotificationCompat, which also accepts a channel id on older versions.
         */
        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setSubText(CharSequence text) {
            builder.setSubText(text);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style == null ? null : style.style);
            return this;
        }

        /**
         * A null action throws NullPointerException here, whereas
         * NotificationCompat.Builder.addAction skips a null action.
         */
        public Builder addAction(Action action) {
            builder.addAction(action.action);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        public Builder setCategory(String category) {
            builder.setCategory(category);
            return this;
        }

        public Builder setVisibility(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        public Builder setNumber(int number) {
            builder.setNumber(number);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public abstract static class Style {
        public final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {
        public final Notification.BigPictureStyle picture;

        public BigPictureStyle() {
            this(new Notification.BigPictureStyle());
        }

        private BigPictureStyle(Notification.BigPictureStyle picture) {
            super(picture);
            this.picture = picture;
        }

        public BigPictureStyle bigPicture(Bitmap bitmap) {
            picture.bigPicture(bitmap);
            return this;
        }

        public BigPictureStyle bigLargeIcon(Bitmap icon) {
            picture.bigLargeIcon(icon);
            return this;
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            picture.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence text) {
            picture.setSummaryText(text);
            return this;
        }
    }

    public static class BigTextStyle extends Style {
        public final Notification.BigTextStyle text;

        public BigTextStyle() {
            this(new Notification.BigTextStyle());
        }

        private BigTextStyle(Notification.BigTextStyle text) {
            super(text);
            this.text = text;
        }

        public BigTextStyle bigText(CharSequence bigText) {
            text.bigText(bigText);
            return this;
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            text.setBigContentTitle(title);
            return this;
        }
    }

    public static class Action {
        public final Notification.Action action;

        Action(Notification.Action action) {
            this.action = action;
        }

        public static class Builder {
            public final Notification.Action.Builder builder;

            public Builder(int icon, CharSequence title, PendingIntent intent) {
                builder = new Notification.Action.Builder(icon, title, intent);
            }

            public Builder addExtras(Bundle extras) {
                builder.addExtras(extras);
                return this;
            }

            public Action build() {
                return new Action(builder.build());
            }
        }
    }
}
