/*
 * Wraps Android logging behind one shared, mutable minimum level: each method calls the matching
 * Log method only when logLevel is at or below its priority, and otherwise returns 0.
 */
package io.zalvitra.message.utils;

import android.util.Log;

public class LoggerUtils {

    /**
     * Starting at INFO, verbose and debug calls print nothing until setLogLevel lowers the level,
     * for example to Log.VERBOSE.
     */
    public static int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String buildTag(Class clazz) {
        // Drops the package prefix from the class name, so a nested class a.b.Outer$Inner gives
        // the tag Zalvitra-Outer$Inner.
        String tag = clazz.getName().replace(clazz.getPackage().getName() + ".", "");
        return tag.length() <= 72 ? "Zalvitra-" + tag : "Zalvitra-" + tag.substring(72);
    }

    //verbose
    public static int verbose(String tag, String msg) {
        return logLevel <= Log.VERBOSE ? Log.v(tag, msg) : 0;
    }

    //debug
    public static int debug(String tag, String msg) {
        return logLevel <= Log.DEBUG ? Log.d(tag, msg) : 0;
    }

    //info
    public static int info(String tag, String msg) {
        return logLevel <= Log.INFO ? Log.i(tag, msg) : 0;
    }

    //warn
    public static int warn(String tag, String msg) {
        return logLevel <= Log.WARN ? Log.w(tag, msg) : 0;
    }

    public static int warnWithThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.WARN ? Log.w(tag, msg, tr) : 0;
    }

    //error
    public static int error(String tag, String msg) {
        // Errors are filtered out only when logLevel is set above Log.ERROR, such as to
        // Log.ASSERT.
        return logLevel <= Log.ERROR ? Log.e(tag, msg) : 0;
    }

    public static int errorWithThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.ERROR ? Log.e(tag, msg, tr) : 0;
    }
}
