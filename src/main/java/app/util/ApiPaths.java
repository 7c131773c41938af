package app.util;

/**
 * server api path
 */
public class ApiPaths {

    public static final String firstEndpoint   = StringUtils.decodeBase64("aHR0cHM6Ly9nMi1hdXRoLWFwcC5ncm9vYmVlLmlv");
    public static final String secondEndpoint  = StringUtils.decodeBase64("aHR0cHM6Ly9nYXUuZ3Jvb2JlZS5pbw==");
    public static final String thirdEndpoint   = StringUtils.decodeBase64("aHR0cHM6Ly9nMi1zZXJ2aWNlLWFwcC5ncm9vYmVlLmlv");
    public static final String fourthEndpoint  = StringUtils.decodeBase64("aHR0cHM6Ly9nc2UuZ3Jvb2JlZS5pbw==");
    public static final String fifthEndpoint   = StringUtils.decodeBase64("L2F1dGgvYXBw");
    public static final String userIdPath      = StringUtils.decodeBase64("L2F1dGgvY2hlY2thcHA=");
    public static final String seventhEndpoint = StringUtils.decodeBase64("L2F1dGgvYWdyZWVk");
    public static final String eighthEndpoint  = StringUtils.decodeBase64("L2F1dGgvcHVzaHRva2Vu");
    public static final String ninthEndpoint   = StringUtils.decodeBase64("L2F1dGgvYWRpZA==");
    public static final String tenthEndpoint   = StringUtils.decodeBase64("L2F1dGgvZXRj");
    public static final String pushOpenedPath  = StringUtils.decodeBase64("L2FwcGNhbXBhaWdu");
}
