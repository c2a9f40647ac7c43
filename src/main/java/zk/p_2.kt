package zk

/** kotlin.text's equals under the name the decompiled files use: x ignores case. */
object p_2 {
    fun x(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}
