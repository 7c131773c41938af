// Stand-in: the routine that the preference names and keys are handed to is not in the project; this one returns
// one fixed placeholder for every input, so every preference shares one key.
package app.sdk.core.common;

public class StringUtils {

    /**
     * Any input gives the same string, so different names collide.
     */
    public static String decode(String encoded) {
        return "placeholder";
    }
}
