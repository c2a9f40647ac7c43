// Stand-in for Pangle's response body (the Pangle SDK is not served): Is is its length, Eq its stream.
package com.bytedance.sdk.component.vDE.Is

import java.io.Closeable
import java.io.InputStream

interface sWS : Closeable {
    fun Is(): Long

    fun Eq(): InputStream?
}
