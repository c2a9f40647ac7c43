// Stand-in for Cronet's file channel provider of its upload data (Cronet is not served).
package org.chromium.net

import java.nio.channels.FileChannel

fun interface c_2 {
    fun f(): FileChannel
}
