package app.tasks;

import android.os.StrictMode;

import app.executor.NamedThreadFactory;

/**
 * What a thread of NamedThreadFactory runs (kind 2): the work, with network access forbidden when
 * asked, and any throwable handed to the factory's policy.
 */
public final class PriorityRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable runnable;
    public final boolean preventNetworkOperations;
    public final int kind;

    public PriorityRunnable(NamedThreadFactory factory, Runnable runnable, boolean preventNetworkOperations, int kind) {
        this.factory = factory;
        this.runnable = runnable;
        this.preventNetworkOperations = preventNetworkOperations;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (preventNetworkOperations) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            runnable.run();
        } catch (Throwable t) {
            factory.policy.handle(t);
        }
    }
}
