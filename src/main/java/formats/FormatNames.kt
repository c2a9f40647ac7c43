package formats

import com.google.zxing.BarcodeFormat

/** The names of zxing's barcode formats, which R8 unboxed to their ordinal plus one. */
object FormatNames {
    fun nameOf(barcodeFormat: Int): String = BarcodeFormat.values()[barcodeFormat - 1].name
}
