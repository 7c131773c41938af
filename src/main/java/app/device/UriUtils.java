package app.device;

import app.util.StringUtils;

import android.net.Uri;

import io.zalvitra.message.utils.LoggerUtils;

import java.util.Arrays;
import java.util.Collections;

/**
 * URI utilities
 */
public class UriUtils
{
    /** Log tag */
    public static final String logTag = LoggerUtils.buildTag(UriUtils.class);

    static
    {
        Collections.unmodifiableList(Arrays.asList("http",
                                                   "https",
                                                   "ftp",
                                                   "ftps",
                                                   "about",
                                                   "javascript"));
    }

    /**
     * Returns true if the URI has no scheme or uses the file scheme.
     *
     * @param uri URI to validate; can be null
     * @return true if the URI is considered supported; false otherwise
     */
    public static boolean isSupportedUri(final Uri uri)
    {
        if (uri == null)
        {
            LoggerUtils.info(logTag, "Null Uri received.");
            return false;
        }

        final String scheme = uri.getScheme();
        return StringUtils.isBlank(scheme) || scheme.equals("file");
    }  // end of isSupportedUri(...)
}  // end of class UriUtils
