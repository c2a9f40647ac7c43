/*
 * A thread whose constructor fixes how it runs: built with a Runnable, it runs that at Android
 * priority 9; built with a group and name, it runs no task at all.
 */
package app.executor;

import android.os.Process;

public final class PriorityThread extends Thread {
    public final int mode;

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
        this.mode = 1;
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
        this.mode = 0;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Process.setThreadPriority(9);
                super.run();
                return;
            default:
                // Idles at the lowest priority until the thread is interrupted
                Process.setThreadPriority(19);
                // wait needs this thread's own monitor, and a notify only loops back to wait
                // again; an interrupt is the only way out, after which the thread ends.
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
        }
    }
}
