package app.registry;

import java.util.concurrent.ConcurrentHashMap;

public  abstract class TaskRegistry {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    // Flags the registered entry as cancelled before notifying the task itself.
    public static synchronized void cancel(com.bykv.vk.openvk.Is.Is.Is.Eq.a_2 iface) {
        // Removal and flagging are keyed by uQ(); an absent key skips the flag, but the calls
        // below still run.
        TaskEntry entry = (TaskEntry) entries.remove(iface.uQ());
        if (entry != null) entry.cancelled = true;
        iface.rJU();
        iface.uQ();
    }
}
