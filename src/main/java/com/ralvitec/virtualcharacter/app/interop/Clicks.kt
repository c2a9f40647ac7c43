package com.ralvitec.virtualcharacter.app.interop

import android.view.View
import interop.setOnSafeClickListener

/** A click that ignores a quick repeat (interop's), under the name the top-up page calls. */
fun View.clicks(listener: View.OnClickListener) = setOnSafeClickListener(listener)
