package j0

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** androidx.core's ContextCompat under the name the decompiled files use: c is getColorStateList. */
object f_2 {
    fun c(id: Int, context: Context): ColorStateList? = ContextCompat.getColorStateList(context, id)
}
