package ab

import com.facebook.appevents.ml.ModelManager

/** The Facebook SDK's ModelManager under the name the decompiled files use. */
object g_2 {
    @Suppress("UNCHECKED_CAST")
    fun f(task: ModelManager.Task, dense: Array<FloatArray>, texts: Array<String?>): Array<String>? =
        ModelManager.predict(task, dense, texts as Array<String>)
}
