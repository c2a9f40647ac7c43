// Stand-in for TouchImageView (com.ortiz.touchview.TouchImageView; not served by the registry): an
// image view that tells its listener when it is touched.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the library, this stub never zooms or pans, and it calls onMove on every touch event.
 */
public class TouchImageView extends AppCompatImageView {
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.touchImageViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
        return handled || touchImageViewListener != null;
    }

    public interface OnTouchImageViewListener {
        void onMove();
    }
}
