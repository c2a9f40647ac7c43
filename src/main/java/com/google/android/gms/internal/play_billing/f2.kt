package com.google.android.gms.internal.play_billing

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx.viewbinding.ViewBindings under the name the decompiled files use: o(id, root) finds a child view. */
object f2 {
    fun o(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
