package app.util;

/**
 * Zalvitra SDK push or inapp message type
 */
public enum ActionType {
    /**
     * Push message
     */
    PUSH,
    /**
     * In-App message
     */
    INAPP_MESSAGE,
    /**
     * unknown message
     */
    UNKNOWN;
}
