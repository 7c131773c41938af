package app.util.executor;

/**
 * thread for long tasks, bound to the worker whose queue keeps their order
 */
public class LargeWorkerThread extends Thread {
    public final WorkerThread worker;

    public LargeWorkerThread(String name, WorkerThread worker) {
        super(name);
        this.worker = worker;
        setDaemon(true);
    }
}
