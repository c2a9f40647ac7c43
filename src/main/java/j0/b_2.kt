package j0

import android.content.Context
import androidx.core.content.ContextCompat

/** androidx.core's ContextCompat under the name the decompiled files use: a is getColor. */
object b_2 {
    fun a(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
