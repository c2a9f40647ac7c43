/*
 * Exposes a ThreadPoolExecutor as a plain ExecutorService by forwarding every call to it
 * unchanged, with results and exceptions coming straight from the pool. The wrapper adds no
 * queueing, tracking or state of its own per instance. Its two static fields are set at class load
 * and are not touched by the instance methods.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Ten seconds converted to milliseconds, so 10 000.
     */
    public static final long keepAliveMillis;
    /**
     * Starts at 0 on class load; volatile makes each write visible to every thread.
     */
    public static volatile int refCount;
    public final ThreadPoolExecutor delegate;

    static {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        keepAliveMillis = timeUnit.toMillis(10L);
        refCount = 0;
    }

    /**
     * The pool is held by reference, not copied; other holders of the same pool share its queue
     * and lifecycle.
     */
    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    /**
     * Runs on the pool's threads; a rejected task throws whatever the pool's rejection handler
     * throws.
     */
    @Override // java.util.concurrent.ExecutorService
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    /**
     * Stops the wrapped pool itself, so the shutdown also reaches every other holder of that pool.
     */
    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    /**
     * Reports the pool's own description, including its state and counts as ThreadPoolExecutor
     * formats them.
     */
    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    /**
     * The timeout bounds the whole batch; the pool cancels any task still unfinished when the
     * timeout expires.
     */
    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object obj) {
        return this.delegate.submit(runnable, obj);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }
}
