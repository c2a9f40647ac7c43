/*
 * Creates the pool's threads: each runnable is wrapped in a PriorityRunnable and run on a mode-0
 * PriorityThread named from this factory's name and a counter.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.PriorityRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;
    public final ShowImageCommand owner;
    public final ConfigContinuation policy;
    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(ShowImageCommand showImageCommand, String str, boolean daemon) {
        this.owner = showImageCommand;
        this.name = str;
        this.policy = ConfigContinuation.DEFAULT;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(this, runnable, false, 2);
        this.owner.getClass();
        Thread priorityThread = new PriorityThread(priorityRunnable);
        // The counter starts at 0 and is atomic, so with name "source" the threads are
        // glide-source-thread-0, -1, -2 even when created concurrently.
        priorityThread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
        return priorityThread;
    }
}
