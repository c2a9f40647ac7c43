/*
 * Wraps a view's click handling: each click first runs the listener taken from the host view at
 * construction, then passes the binding and both views on while they are still reachable. Views
 * are held weakly so the wrapper does not keep them alive.
 */
package codeless

import android.view.View
import java.lang.ref.WeakReference
import ob.a_2
import com.facebook.appevents.codeless.internal.EventBinding
import ra.g_2

internal class ClickListenerWrapper(
    private val mapping: EventBinding,
    rootView: View,
    hostView: View
) : View.OnClickListener {
    private val originalListener: View.OnClickListener?
    private val rootViewWeakReference: WeakReference<View?>
    private val hostViewWeakReference: WeakReference<View?>

    val isEnabled = true

    init {
        originalListener = g_2.e(hostView)
        hostViewWeakReference = WeakReference(hostView)
        rootViewWeakReference = WeakReference<View?>(rootView)
    }

    override fun onClick(view: View) {
        if (a_2.b(this)) {
            return
        }
        try {
            originalListener?.onClick(view)
            val rootView = rootViewWeakReference.get()
            val hostView = hostViewWeakReference.get()
            // Either view may already have been collected, and then only the forwarded click has
            // run.
            if (rootView != null && hostView != null) {
                qa.c_2.c(mapping, rootView, hostView)
            }
        } catch (e: Throwable) {
            a_2.a(this, e)
        }
    }
}
