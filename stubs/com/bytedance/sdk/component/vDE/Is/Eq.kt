// Stand-in for Pangle's network callback (the Pangle SDK is not served): told of a call's failure or response.
package com.bytedance.sdk.component.vDE.Is

import java.io.IOException

interface Eq {
    fun Is(call: vDE_2, e: IOException)

    fun Is(call: vDE_2, response: Bm?)
}
