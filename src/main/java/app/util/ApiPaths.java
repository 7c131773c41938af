/*
 * Holds server base URLs and endpoint paths as constants. Each is stored Base64-encoded and
 * decoded by StringUtils.decodeBase64 when the class is initialized. HOST and PATH have TEST_
 * counterparts, and the remaining constants are paths meant to be appended to a base, as the push
 * tasks do with EVENT_PATH.
 */
package app.util;

/**
 * server api path
 */
public class ApiPaths {

    public static final String HOST            = StringUtils.decodeBase64("aHR0cHM6Ly9nMi1hdXRoLWFwcC5ncm9vYmVlLmlv");
    public static final String TEST_HOST       = StringUtils.decodeBase64("aHR0cHM6Ly9nYXUuZ3Jvb2JlZS5pbw==");
    public static final String PATH            = StringUtils.decodeBase64("aHR0cHM6Ly9nMi1zZXJ2aWNlLWFwcC5ncm9vYmVlLmlv");
    public static final String TEST_PATH       = StringUtils.decodeBase64("aHR0cHM6Ly9nc2UuZ3Jvb2JlZS5pbw==");
    /**
     * These endpoint paths are concatenated onto a base string such as the apiPath field by
     * callers, not used on their own.
     */
    public static final String AUTH_PATH       = StringUtils.decodeBase64("L2F1dGgvYXBw");
    public static final String LOGIN_PATH      = StringUtils.decodeBase64("L2F1dGgvY2hlY2thcHA=");
    public static final String AGREED_PATH     = StringUtils.decodeBase64("L2F1dGgvYWdyZWVk");
    public static final String PUSH_TOKEN_PATH = StringUtils.decodeBase64("L2F1dGgvcHVzaHRva2Vu");
    public static final String ADVERTISING_PATH = StringUtils.decodeBase64("L2F1dGgvYWRpZA==");
    public static final String ETC_PATH        = StringUtils.decodeBase64("L2F1dGgvZXRj");
    public static final String EVENT_PATH      = StringUtils.decodeBase64("L2FwcGNhbXBhaWdu");
}
