/*
 * Runs the integrity-detection model task on a package name and returns true when the model's
 * first output differs from "none". A null output array or a null first entry counts as "none".
 * Caught throwables are passed to ob.a_2.a. The two flags are plain static fields that this method
 * never reads or writes.
 */
package integrity

/**
 * 完整性检测
 */
object IntegrityDetector {

    @JvmField
    var initialized = false
    @JvmField
    var checked = false

    /**
     * 用完整性检测模型判断给定文本，结果不为 "none" 时返回 true
     */
    fun checkIntegrity(packageName: String?): Boolean {
        if (ob.a_2.b(this)) {
            return false
        }
        val disabled: Boolean
        try {
            disabled = ob.a_2.b(this)
        } catch (t: Throwable) {
            ob.a_2.a(this,
                t
            )
            return false
        }
        var s: String? = null
        if (!disabled) {
            try {
                // The model receives a single all-zero array of 30 floats together with the
                // package name.
                val tv = FloatArray(30)
                val arr =
                    ab.g_2.f(
                        com.facebook.appevents.ml.ModelManager.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(tv), arrayOf(packageName)
                    )
                s = if (arr != null) arr[0] ?: "none" else "none"
            } catch (t: Throwable) {
                try {
                    ob.a_2.a(this,
                        t
                    )
                } catch (t2: Throwable) {
                    ob.a_2.a(this,
                        t2
                    )
                    return false
                }
            }
        }
        try {
            return "none" != s
        } catch (t: Throwable) {
            ob.a_2.a(this,
                t
            )
        }
        return false
    }
}
