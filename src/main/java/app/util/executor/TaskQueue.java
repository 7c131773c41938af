package app.util.executor;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * tasks waiting for the worker thread, in the order given
 */
public class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
