package matrix

import com.google.zxing.common.BitMatrix

/** zxing's BitMatrix under the name the decompiled files use. */
typealias BitGrid = BitMatrix
