package em

import okhttp3.internal.platform.Platform

/** OkHttp's Platform under the name the decompiled files use: a is the current platform, j(level, message, t) its log. */
class e_2 private constructor(private val platform: Platform) {
    fun j(level: Int, message: String, t: Throwable?) = platform.log(message, level, t)

    companion object {
        @JvmField
        val a = e_2(Platform.get())
    }
}
