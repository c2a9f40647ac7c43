/*
 * Draws three white dots centred in the view and bounces each one up and down forever, giving each
 * dot's animator its own start delay so the dots move as a wave. Each animator writes its offset
 * into bounceOffsets and requests a redraw, and onDraw reads those offsets.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class WaitingRepFromAiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    internal val bounceOffsets = FloatArray(3) { 0f }

    private val animators = mutableListOf<ValueAnimator>()

    init {
        repeat(3) { index ->
            animators += ValueAnimator.ofFloat(0F, -15F, 0F).apply {
                duration = 600L
                // Dot 0 starts at once, dot 1 after 200 ms and dot 2 after 400 ms, so the three
                // 600 ms cycles stay out of step.
                startDelay = (index * 200).toLong() //  Delay dots
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    bounceOffsets[index] = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val dotRadius = 6f
        val spacing = 10f
        // Three dots 12 wide plus two 10-wide gaps give a total of 56, and startX centres that
        // span and then moves to the first dot's centre.
        val totalWidth = (3 * dotRadius * 2) + (spacing * 2)
        val startX = (width - totalWidth) / 2 + dotRadius
        val centerY = height / 2f

        for (i in 0 until 3) {
            val cx = startX + i * (spacing + dotRadius * 2)
            val cy = centerY + bounceOffsets[i]
            canvas.drawCircle(cx, cy, dotRadius, paint)
        }
    }

}
