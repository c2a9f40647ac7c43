package barcode

import matrix.BitGrid
import java.util.EnumMap

/**
 * zxing's UPC-A writer as R8 shaped it in the merged classes: the format is the BarcodeFormat's
 * ordinal plus one (R8's unboxed enum), the size is the smallest the code fits.
 */
interface BarcodeWriter {
    fun encodeUpcA(s: String?, barcodeFormat: Int, map: EnumMap<*, *>?): BitGrid
}
