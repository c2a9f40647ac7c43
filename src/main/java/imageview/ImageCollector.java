/*
 * Flow collector for the image-view fragment whose kind picks what an emitted value means. Kind 0
 * takes a character item, sets its name and loads its image into the binding through Glide; any
 * other kind takes image data and passes the fragment and the data's result to i_2.C.
 */
package imageview;

import androidx.fragment.app.i0_2;

import app.ui.binding.ReportUserEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.discovery.ImageLoadCallback;

import load.GlideOptions;

import kotlin.Unit;

public final class ImageCollector implements FlowCollector<Object> {
    public final int kind;
    public final ImageViewFragment fragment;

    public ImageCollector(ImageViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        if (this.kind != 0) {
            ImageData state = (ImageData) value;
            // A null value throws instead of reaching the call below.
            if (state == null) {
                throw new i0_2(0);
            }
            com.facebook.appevents.i_2.C(fragment, state.result);
            return Unit.INSTANCE;
        } else {
            AppComponentImpl item = (AppComponentImpl) value;
            ImageViewFragment frag = fragment;
            ReportUserEvent binding = (ReportUserEvent) frag.getBinding();
            binding.nameText.setText(item.name);
            RequestBuilder requestBuilder = (RequestBuilder)
                    Glide.with(frag.requireContext())
                            .load(item.imageUrl);
            // The request is capped at 1080 by 1920 pixels, so large sources are decoded no larger
            // than that target.
            RequestBuilder glideBuilder = (RequestBuilder)
                    requestBuilder.override(1080, 1920);
            DownsampleStrategy glideOptions = GlideOptions.strategy;
            RequestBuilder configuredBuilder = (RequestBuilder)
                    glideBuilder.set(GlideOptions.option, glideOptions);
            // The default character drawable shows while loading and also replaces the image if
            // the load fails.
            RequestBuilder imageBuilder = (RequestBuilder)
                    configuredBuilder.placeholder(R.drawable.img_default_character);
            RequestBuilder errorBuilder = (RequestBuilder)
                    imageBuilder.error(R.drawable.img_default_character);
            // A load listener built with the fragment is attached before into starts the request.
            RequestBuilder loadCallback = (RequestBuilder)
                    errorBuilder.listener(new ImageLoadCallback(frag, 3));
            loadCallback.into(((ReportUserEvent) frag.getBinding()).imageView);
            return Unit.INSTANCE;
        }
    }
}
