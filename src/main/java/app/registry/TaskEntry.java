package app.registry;

/** A task registered in TaskRegistry under its key; cancel() flags it, and the running task reads the flag. */
public final class TaskEntry {
    public volatile boolean cancelled;
}
