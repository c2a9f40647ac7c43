/*
 * One click listener class serving two buttons on the image-view fragment, picked by kind.
 */
package imageview;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewVM;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageViewFragment fragment;

    public ImageClickListener(ImageViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nonzero kind logs a download_image click and sends the view model a ShowImageCommand;
        // kind 0 performs a back press through the activity's dispatcher, so back callbacks
        // registered there get it first.
        if (this.kind != 0) {
            Tracking.logClickButton("download_image");
            ImageViewVM viewModel = (ImageViewVM) fragment.viewModelLazy.getValue();
            viewModel.onEvent(ShowImageCommand.INSTANCE);
        } else {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
