/*
 * Outline provider for a ShapeableImageView that works through the view's private fields via
 * PrivateAccess. It creates the view's shadowDrawable from its shape model when missing, then
 * rounds the view's destination rectangle into a reused Rect. It sizes the drawable to that Rect
 * and lets the drawable fill in the outline.
 */
package shapeimage;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.reflect.PrivateAccess;

import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    /**
     * Reused on every outline pass to avoid allocating a Rect each time.
     */
    public final Rect tempBounds = new Rect();
    public final ShapeableImageView imageView;

    public ShapeOutlineProvider(ShapeableImageView imageView) {
        super();
        this.imageView = imageView;
    }

    /**
     * Fill in the given outline with this image's shape.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a shape model the outline is left untouched.
        if (imageView.getShapeAppearanceModel() == null) {
            return;
        }

        // The drawable is created once and stored back on the view, so later passes reuse it. The
        // destination rectangle is rounded to integer pixels before it becomes the drawable's
        // bounds.
        if (((MaterialShapeDrawable) PrivateAccess.INSTANCE.get(imageView, ShapeableImageView.class, "shadowDrawable")) == null) {
            PrivateAccess.INSTANCE.set(imageView, ShapeableImageView.class, "shadowDrawable", new MaterialShapeDrawable(imageView.getShapeAppearanceModel()));
        }

        ((RectF) PrivateAccess.INSTANCE.get(imageView, ShapeableImageView.class, "destination")).round(tempBounds);
        ((MaterialShapeDrawable) PrivateAccess.INSTANCE.get(imageView, ShapeableImageView.class, "shadowDrawable")).setBounds(tempBounds);
        ((MaterialShapeDrawable) PrivateAccess.INSTANCE.get(imageView, ShapeableImageView.class, "shadowDrawable")).getOutline(outline);
    }
}
