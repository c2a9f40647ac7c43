@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package qa

import android.view.View
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.EventBinding

/** The Facebook SDK's CodelessLoggingEventListener under the name the decompiled files use. */
object c_2 {
    fun c(mapping: EventBinding, rootView: View, hostView: View) =
        CodelessLoggingEventListener.logEvent(mapping, rootView, hostView)
}
