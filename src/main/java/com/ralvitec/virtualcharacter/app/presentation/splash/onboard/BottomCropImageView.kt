package com.ralvitec.virtualcharacter.app.presentation.splash.onboard

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class BottomCropImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

    /**
     * Scales the drawable to the view width and pins its bottom edge to the view bottom. Example:
     * a 1080x1920 view and a 540x1200 drawable give scale 2 and scaled height 2400. That makes dy
     * -480, so the top 480px are cut off.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // With no drawable at resize time, the matrix is left unchanged.
        val drawable = drawable ?: return

        val matrix = Matrix()
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        // Tính tỷ lệ scale theo chiều rộng để vừa màn hình
        val scale = viewWidth / drawableWidth
        matrix.setScale(scale, scale)

        // Tính toán phần bị cắt
        val scaledHeight = drawableHeight * scale
        val dy = viewHeight - scaledHeight

        matrix.postTranslate(0f, dy) // Đẩy nội dung lên để lấy phần dưới
        imageMatrix = matrix
        scaleType = ImageView.ScaleType.MATRIX
    }
}
