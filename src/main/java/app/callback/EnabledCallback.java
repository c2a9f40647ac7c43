package app.callback;

/** What RescheduleCoroutine's mode 0 calls once its flag turns true. */
public interface EnabledCallback {
    void onEnabled();
}
