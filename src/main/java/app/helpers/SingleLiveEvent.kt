package app.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value it is given to its observers only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    // flag to alert that the value has been set.
    val pending: AtomicBoolean = AtomicBoolean(false)

    /**
     * A single pending flag is shared by all observers, so only the first observer to run receives
     * each value. Re-observing after delivery gets nothing.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            // deliver only a value that has not been delivered yet
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Notify the observer of an event.
     */
    override fun postValue(value: T) {
        // The flag is set before posting, so it is already true when the main thread delivers the
        // value.
        pending.set(true)
        super.postValue(value)
    }

    /**
     * Notify the observer of an event. Must be called on the main thread.
     * @see postValue for use from a background thread.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
