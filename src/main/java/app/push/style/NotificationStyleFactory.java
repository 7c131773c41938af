/*
 * Chooses the expanded style of a notification from its payload extras. It uses a big picture when
 * img_url loads an image, a picture style carrying only a large icon when just b_l_icon is given,
 * and a big-text style otherwise. Both image paths load through the shared image loader, scale
 * landscape images to a banner that fits the screen, and use applyTexts to copy b_title, b_body
 * and a body fallback into the style. A failure in either image path is logged and falls through
 * to the big-text style.
 */
package app.push.style;

import app.util.StringUtils;
import app.device.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import io.zalvitra.message.Zalvitra;
import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

public class NotificationStyleFactory
{
    public static final String TAG = LoggerUtils.buildTag(NotificationStyleFactory.class);

    /**
     * Returns null only when extras is null; any non-null bundle yields at least an empty
     * BigTextStyle. An img_url key, even when empty or when its image fails, blocks the b_l_icon
     * branch, because that branch is an else-if.
     */
    public static NotificationCompat.Style createStyle(Context context, Bundle extras)
    {
        NotificationCompat.Style notificationStyle = null;
        if ((extras != null) && extras.containsKey("img_url"))
        {
            LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_PICTURE));
            if (extras.containsKey("img_url") && !StringUtils.isNullOrEmpty(extras.getString("img_url")))
            {
                String url = extras.getString("img_url");
                // A null bitmap skips the picture style and leaves the big-text fallback.
                Bitmap bigPictureBitmap = Zalvitra.getInstance().getImageLoader().loadBitmap(url);

                if (bigPictureBitmap != null)
                {
                    try
                    {
                        // Landscape images are scaled to a 2:1 banner, no wider than the screen
                        if (bigPictureBitmap.getWidth() > bigPictureBitmap.getHeight())
                        {
                            int height;
                            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
                            // height is 192 dp in pixels, since densityDpi / 160 is the dp scale.
                            // Multiplying before dividing keeps integer division from dropping the
                            // fraction. Example: 420 dpi gives 420*192/160 = 504 and a width of
                            // 1008. At 480 dpi it gives 576 and 1152, which is clamped on a
                            // 1080-pixel-wide screen, so the banner becomes narrower than 2:1.
                            height = Math.abs(metrics.densityDpi * 192 / 160);
                            int width = height * 2;
                            if (width > metrics.widthPixels)
                            {
                                width = metrics.widthPixels;
                            }
                            try
                            {
                                // If scaling throws, the unscaled bitmap is kept and still used.
                                // Portrait and square images are never scaled.
                                bigPictureBitmap = Bitmap.createScaledBitmap(bigPictureBitmap, width, height, true);
                            }
                            catch (Exception ex)
                            {
                                LoggerUtils.error(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_SCALE, ex.toString()));
                            }
                        }
                        if (bigPictureBitmap == null)
                        {
                            LoggerUtils.info(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_DOWNLOAD));
                        }
                        else
                        {
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                            bigPictureStyle.bigPicture(bigPictureBitmap);
                            // A present b_l_icon key is loaded as the expanded large icon. Without
                            // the key, the large icon is set to null explicitly instead of being
                            // left unset.
                            if (extras.containsKey("b_l_icon"))
                            {
                                bigPictureStyle.bigLargeIcon(Zalvitra.getInstance().getImageLoader().loadBitmap(extras.getString("b_l_icon")));
                            }
                            else
                            {
                                bigPictureStyle.bigLargeIcon(null);
                            }
                            applyTexts(bigPictureStyle, extras);
                            notificationStyle = bigPictureStyle;
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any exception here leaves notificationStyle null, so the big-text style
                        // is built instead.
                        LoggerUtils.error(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_EXCEPTION, ex.toString()));
                    }
                }
                else
                {
                    LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_URL, url));
                }
            }
        }
        else if ((extras != null) && extras.containsKey("b_l_icon") && !extras.containsKey("img_url"))
        {
            // Reached only when img_url is absent. The resulting style carries b_l_icon as its
            // large icon with no big picture, and the same banner scaling applies.
            LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_PICTURE));
            if (extras.containsKey("b_l_icon") && !StringUtils.isNullOrEmpty(extras.getString("b_l_icon")))
            {
                String url = extras.getString("b_l_icon");
                Bitmap largeIconBitmap = Zalvitra.getInstance().getImageLoader().loadBitmap(url);
                if (largeIconBitmap != null)
                {
                    try
                    {
                        // Landscape images are scaled to a 2:1 banner, no wider than the screen
                        if (largeIconBitmap.getWidth() > largeIconBitmap.getHeight())
                        {
                            int height;
                            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
                            height = Math.abs(metrics.densityDpi * 192 / 160);
                            int width = height * 2;
                            if (width > metrics.widthPixels)
                            {
                                width = metrics.widthPixels;
                            }
                            try
                            {
                                largeIconBitmap = Bitmap.createScaledBitmap(largeIconBitmap, width, height, true);
                            }
                            catch (Exception ex)
                            {
                                LoggerUtils.error(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_SCALE, ex.toString()));
                            }
                        }
                        if (largeIconBitmap == null)
                        {
                            LoggerUtils.info(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_DOWNLOAD));
                        }
                        else
                        {
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                            bigPictureStyle.bigLargeIcon(largeIconBitmap);

                            applyTexts(bigPictureStyle, extras);
                            notificationStyle = bigPictureStyle;
                        }
                    }
                    catch (Exception ex)
                    {
                        // As in the big-picture path, a caught exception falls through to the
                        // big-text style.
                        LoggerUtils.error(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_EXCEPTION, ex.toString()));
                    }
                }
                else
                {
                    LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_URL, url));
                }
            }
        }

        // Covers payloads with no image keys, an empty or unloadable URL, and any caught
        // exception.
        if (notificationStyle == null)
        {
            LoggerUtils.debug(TAG, context.getString(R.string.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_TEXT));
            if (extras != null)
            {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                String bigText = null;
                String bigTitle = null;

                // A key that is present with a null value leaves that field unset, the same as a
                // missing key.
                if (extras.containsKey("b_body"))
                {
                    bigText = extras.getString("b_body");
                }
                if (extras.containsKey("b_title"))
                {
                    bigTitle = extras.getString("b_title");
                }
                if (bigText != null)
                {
                    bigTextStyle.bigText(bigText);
                }
                if (bigTitle != null)
                {
                    bigTextStyle.setBigContentTitle(bigTitle);
                }

                notificationStyle = bigTextStyle;
            }
        }
        return notificationStyle;
    }

    /**
     * b_body becomes the summary line and b_title the expanded title. payload must be non-null;
     * createStyle passes only non-null extras.
     */
    public static void applyTexts(NotificationCompat.BigPictureStyle bigPictureStyle, Bundle payload)
    {
        String bigText = null;
        String bigTitle = null;
        if (payload.containsKey("b_body"))
        {
            bigText = payload.getString("b_body");
        }
        if (payload.containsKey("b_title"))
        {
            bigTitle = payload.getString("b_title");
        }
        if (bigText != null)
        {
            bigPictureStyle.setSummaryText(bigText);
        }
        if (bigTitle != null)
        {
            bigPictureStyle.setBigContentTitle(bigTitle);
        }
        // Runs last so it fills the summary only when b_body did not. Example: {body: "Hi"} gives
        // the summary "Hi", while adding sub_txt leaves the summary unset.
        if (payload.getString("sub_txt") == null && bigText == null)
        {
            bigPictureStyle.setSummaryText(payload.getString("body"));
        }
    }
}
