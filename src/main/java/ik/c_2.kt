package ik

/** R8's outlined log-line start: the tree is tagged, and the line begins with prefix, value and suffix. */
object c_2 {
    @JvmStatic
    fun r(tree: tm.d_2, tag: String, prefix: String, value: Int, suffix: String): StringBuilder {
        tree.i(tag)
        return StringBuilder(prefix).append(value).append(suffix)
    }
}
