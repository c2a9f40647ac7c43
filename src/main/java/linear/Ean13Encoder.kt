package linear

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/**
 * zxing's EAN13Writer as the merged classes call it: [type] is the merged class's case, the format
 * is the BarcodeFormat's ordinal plus one, and the code is drawn at its smallest size.
 */
class Ean13Encoder(val type: Int) {
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, barcodeFormat: Int, hints: EnumMap<*, *>?): BitMatrix =
        EAN13Writer().encode(contents, BarcodeFormat.values()[barcodeFormat - 1], 0, 0, hints as Map<EncodeHintType, *>?)
}
