/*
 * Draws outlined text by rendering the view twice per frame: first as a stroke in strokeColor,
 * then as filled text in the normal color and shader. Stroke color, width and strike-through come
 * from the StrokedTextView styled attributes. Padding grows by half the stroke width on each side.
 * For the length of onDraw the drawing flag is set, and the invalidate override checks it.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import attrs.AttributeIds

class StrokedTextView : AppCompatTextView {

    private var strokeColor = 0

    var strokeWidth = 0.0f

    private var strikeThrough = false

    private var drawing = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(
                    attrs,
                    AttributeIds.StrokedTextView,
                    0,
                    0
                )

            // The defaults are a transparent stroke of width zero, so no outline shows unless the
            // attributes set one.
            strokeColor = a.getColor(1, Color.TRANSPARENT)
            strokeWidth = a.getDimension(2, 0f)
            setStrikeThrough(
                a.getBoolean(
                    0,
                    false
                )
            )
            // The TypedArray must be recycled once the values have been read.
            a.recycle()
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        setShadowLayer(strokeWidth, 0.0f, 0.0f, Color.TRANSPARENT)
        gravity = gravity or Gravity.CENTER
        // The width is truncated before halving: 7.5 becomes 7, which gives 3 px on each side.
        val strokePadding: Int = strokeWidth.toInt() / 2
        setPadding(
            paddingLeft + strokePadding,
            paddingTop + strokePadding,
            paddingRight + strokePadding,
            paddingBottom + strokePadding
        )
    }

    // Color changes made while drawing must not trigger another redraw.
    override fun invalidate() {
        if (drawing) return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val dx = 0f
        val dy = 0f
        val radius = strokeWidth

        // These are saved so the fill pass can restore what the stroke pass overrides.
        val originalTextColor = currentTextColor
        val originalShader = paint.shader
        drawing = true
        if (strikeThrough) {
            paint.flags = paint.flags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            paint.flags = paint.flags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // First pass draws the outline in the stroke color, second pass the filled text on top.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeMiter = 10.0f

        setTextColor(strokeColor)
        // The shader is cleared so a gradient or other shader does not tint the outline.
        paint.shader = null
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        paint.clearShadowLayer()

        setTextColor(originalTextColor)
        paint.shader = originalShader
        super.onDraw(canvas)

        // Puts back the transparent shadow that clearShadowLayer removed from the paint for the
        // fill pass.
        setShadowLayer(radius, dx, dy, Color.TRANSPARENT)
        drawing = false
    }

    /**
     * The value is only stored here; onDraw sets or clears the paint's strike-through flag on the
     * next draw.
     */
    fun setStrikeThrough(strikeThrough: Boolean) {
        this.strikeThrough = strikeThrough
        invalidate()
    }
}
