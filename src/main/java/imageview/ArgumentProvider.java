/*
 * Callback that reads one value from the image-view fragment's arguments on each call, picked by
 * the kind given at construction.
 */
package imageview;

import android.os.BaseBundle;

import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;

import hi.ClickCallback;

public final class ArgumentProvider implements ClickCallback {
    public final int kind;
    public final ImageViewFragment fragment;

    public ArgumentProvider(ImageViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Nonzero kind yields the IMAGE_URL string, or an empty string if the arguments or the key
        // are missing; kind 0 yields CHARACTER_ID, or 0 if absent.
        if (this.kind != 0) {
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null) {
                String url = arguments.getString("IMAGE_URL");
                if (url != null) return url;
            }
            return "";
        } else {
            BaseBundle arguments = fragment.getArguments();
            return arguments != null ? arguments.getInt("CHARACTER_ID") : 0;
        }
    }
}
