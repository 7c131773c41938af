package app.device;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Thread configuration values
 */
public class ThreadConfig
{
    /**
     * Number of processing units available on this platform
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Maximum pool thread size
     * NOTE: One less than the number of processing units, but at least 2.
     */
    public static final int poolSize = Math.max(2, cpuCount - 1);

    /**
     * Returns the initial number of core threads
     *
     * @return Initial number of core threads
     */
    public static int corePoolSize()
    {
        return 2;
    }

    /**
     * Returns the maximum possible thread pool size
     *
     * @return Maximum pool thread size
     */
    public static int maxPoolSize()
    {
        return poolSize;
    }

    /**
     * Returns the time that the thread executor will keep the
     * threads alive (time to wait until the idle thread is killed)
     *
     * @return The amount of time to keep inactive threads alive
     */
    public static long keepAliveTime()
    {
        return 1;
    }

    /**
     * Creates an unbounded queue for pending tasks
     *
     * @return The thread queue
     */
    public static BlockingQueue<Runnable> createWorkQueue()
    {
        return new LinkedBlockingQueue<Runnable>();
    }
}  // end of class ThreadConfig
