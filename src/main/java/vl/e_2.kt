package vl

import java.util.TimeZone

/** OkHttp's internal Util facade under the name the decompiled files use (a is its UTC time zone). */
object e_2 {
    @JvmField
    val a: TimeZone = okhttp3.internal.UTC
}
