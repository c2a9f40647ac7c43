// Stand-in for Pangle's network response (the Pangle SDK is not served): EM is success, Eq the
// status code, eV the message, rJU the body.
package com.bytedance.sdk.component.vDE.Is

import java.io.Closeable

interface Bm : Closeable {
    fun EM(): Boolean

    fun Eq(): Int

    fun eV(): String?

    fun rJU(): sWS?
}
