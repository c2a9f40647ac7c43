package gradients

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** The direction a gradient runs in (the framework's GradientDrawable.Orientation). */
typealias GradientOrientation = GradientDrawable.Orientation

/** A rounded border of [border] px whose colour runs along [colors] in [orientation]; the inside stays clear. */
class LinearGradientBackground(
    private val border: Int,
    private val radius: Float,
    private val colors: IntArray,
    private val orientation: GradientOrientation
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = border.toFloat()
    }

    override fun draw(canvas: Canvas) {
        val half = border / 2f
        val rect = RectF(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        paint.shader = if (orientation == GradientOrientation.LEFT_RIGHT || orientation == GradientOrientation.RIGHT_LEFT) {
            LinearGradient(rect.left, 0f, rect.right, 0f, colors, null, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, rect.top, 0f, rect.bottom, colors, null, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** A filled background whose colour runs along [colors], left to right. */
class SolidGradientBackground(colors: IntArray) : GradientDrawable(GradientOrientation.LEFT_RIGHT, colors)
