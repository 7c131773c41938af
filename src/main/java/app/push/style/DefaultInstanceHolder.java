/*
 * Holds one shared DefaultInstanceHolder, created lazily on the first getInstance call.
 */
package app.push.style;

import app.notification.contract.NotificationListener;

public class DefaultInstanceHolder implements NotificationListener
{
    public static volatile DefaultInstanceHolder instance = null;

    /**
     * Double-checked locking, where volatile keeps other threads from seeing a partly built
     * instance.
     */
    public static DefaultInstanceHolder getInstance()
    {
        if (instance == null)
        {
            synchronized (DefaultInstanceHolder.class)
            {
                if (instance == null)
                {
                    instance = new DefaultInstanceHolder();
                }
            }
        }
        return instance;
    }
}
