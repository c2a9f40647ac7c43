package app.helpers

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource's value in the context's theme, and system services, for any API level. */
object ColorResolver {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun resolveColor(context: Context, colorRes: Int): Int = getColor(context, colorRes)

    fun resolve(context: Context, colorRes: Int): Int = getColor(context, colorRes)

    fun <T : Any> getSystemService(context: Context, serviceClass: Class<T>): T? =
        ContextCompat.getSystemService(context, serviceClass)
}
