package shapeimage;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import gf.i_2;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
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
        // When i is null, the outline is left unfilled.
        if (imageView.i == null) {
            return;
        }

        // h is built from i on first use and reused on later calls.
        if (imageView.h == null) {
            imageView.h = new i_2(imageView.i);
        }

        // Rounds b into the reused tempBounds, so no Rect is allocated per call.
        imageView.b.round(tempBounds);
        imageView.h.setBounds(tempBounds);
        imageView.h.getOutline(outline);
    }
}
