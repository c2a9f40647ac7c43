package app.account;

/** RescheduleCoroutine's mode 0 target: the callback it calls once the flag it follows turns true. */
public final class EnabledObserver {
    public final Object callback;

    public EnabledObserver(Object callback) {
        this.callback = callback;
    }
}
