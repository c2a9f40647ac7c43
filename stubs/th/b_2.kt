/*
 * Stand-in for the blur of glide-transformations, which no registry here serves: the chat's
 * locked and loading images are blurred by this radius (in pixels) before they show.
 */
package th

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class b_2(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        // A box blur along rows and then columns, twice, comes close to a Gaussian blur.
        val r = radius.coerceIn(1, maxOf(1, maxOf(width, height) / 2))
        val buffer = IntArray(width * height)
        repeat(2) {
            boxBlur(pixels, buffer, width, height, r, 1, width)
            boxBlur(buffer, pixels, height, width, r, width, 1)
        }
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** Averages each run of length [length] (lines of [lines], stepping [step] within a line) over 2r+1 pixels. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var red = 0; var green = 0; var blue = 0
                val from = maxOf(0, i - r)
                val to = minOf(length - 1, i + r)
                for (k in from..to) {
                    val p = src[base + k * step]
                    a += p ushr 24; red += (p shr 16) and 0xFF; green += (p shr 8) and 0xFF; blue += p and 0xFF
                }
                val n = to - from + 1
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("th.b_2.blur$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is b_2 && other.radius == radius

    override fun hashCode(): Int = "th.b_2".hashCode() * 31 + radius
}
