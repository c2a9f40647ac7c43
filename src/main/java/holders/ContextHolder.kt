package holders

import android.content.Context

/** The tree's app.data.holders.ContextHolder under the name the merged classes use. */
typealias ContextHolder = app.data.holders.ContextHolder

/** The merged classes build the holder with a flag that nothing reads; the holder keeps the context. */
fun ContextHolder(context: Context, @Suppress("UNUSED_PARAMETER") flag: Boolean) = ContextHolder(context)
