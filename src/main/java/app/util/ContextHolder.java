package app.util;

import android.content.Context;

import io.zalvitra.message.utils.LoggerUtils;

/**
 * android class holder
 */
public class ContextHolder {

    /**
     * logger tag
     */
    public static final String logTag = LoggerUtils.buildTag(ContextHolder.class);

    /**
     * {@link android.content.Context}
     */
    public Context context = null;

    /**
     * android class holder
     * @param context {@link android.content.Context}
     */
    public ContextHolder(Context context)
    {
        this.context = context;
    }
}
