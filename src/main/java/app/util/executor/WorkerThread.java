package app.util.executor;

import io.zalvitra.message.utils.LoggerUtils;

/**
 * runs the tasks of its queue one at a time
 */
public class WorkerThread extends Thread {
    public static final String TAG = LoggerUtils.buildTag(WorkerThread.class);

    public TaskQueue queue;

    public WorkerThread(String name) {
        super(name);
        setDaemon(true);
    }

    public void setQueue(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                queue.take().run();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                // one failed task must not stop the tasks after it
                LoggerUtils.warnWithThrowable(TAG, "Task failed on " + getName(), t);
            }
        }
    }
}
