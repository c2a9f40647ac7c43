package app.helpers

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import kotlin.math.cos
import kotlin.math.sin

/**
 * Paints [textView]'s text with a linear gradient of [colors] running at [angle] degrees across the
 * view (0 left to right, 90 top to bottom); posted to the view so that its size is known.
 */
class GradientApplier(val angle: Float, val textView: TextView, val colors: IntArray) : Runnable {
    override fun run() {
        val width = textView.width.toFloat()
        val height = textView.height.toFloat()
        val radians = Math.toRadians(angle.toDouble())
        val dx = (cos(radians) * width / 2).toFloat()
        val dy = (sin(radians) * height / 2).toFloat()
        textView.paint.shader = LinearGradient(
            width / 2 - dx, height / 2 - dy, width / 2 + dx, height / 2 + dy,
            colors, null, Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }
}
