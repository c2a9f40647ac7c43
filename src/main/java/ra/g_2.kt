package ra

import android.view.View
import com.facebook.appevents.codeless.internal.ViewHierarchy

/** The Facebook SDK's codeless ViewHierarchy under the name the decompiled files use. */
object g_2 {
    fun e(view: View): View.OnClickListener? = ViewHierarchy.getExistingOnClickListener(view)
}
