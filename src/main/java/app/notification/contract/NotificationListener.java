/*
 * Declares an empty public interface, so implementers need provide no methods.
 */
package app.notification.contract;

public interface NotificationListener {
}
