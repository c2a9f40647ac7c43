package com.google.android.gms.internal.ads

/**
 * The record that the decompiled zip readers fill from a zip's end of central directory: a and b
 * (ViewHelper: the central directory's offset and size; SwitchCallable: the entry count and the
 * directory's offset), and c, the length of the archive's comment.
 */
class b0_2(@JvmField var a: Long, @JvmField var b: Long, @JvmField var c: Int) {
    constructor(kind: Int) : this(0L, 0L, 0)
}
