package app.util.executor;

import java.util.concurrent.Executor;

/**
 * hands tasks to one worker thread, which runs them in the order given
 */
public class SerialExecutor implements Executor {
    public final String name;
    public final WorkerThread worker;

    public SerialExecutor(String name, WorkerThread worker) {
        this.name = name;
        this.worker = worker;
        worker.start();
    }

    @Override
    public void execute(Runnable task) {
        worker.queue.add(task);
    }
}
