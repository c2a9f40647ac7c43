package imageview;

import androidx.fragment.app.i0_2;

import binding.ReportUserEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;

import coroutines.Continuation2;

import app.coroutines2.FlowCollector;

import app.discovery.ImageLoadCallback;

import load.GlideOptions;

import runtime.Unit;

public final class ImageCollector implements FlowCollector<Object> {
    public final int kind;
    public final ImageViewFragment fragment;

    public ImageCollector(ImageViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        // Non-zero kind expects ImageData states; kind 0 expects AppComponentImpl items to render
        // into the binding.
        if (this.kind != 0) {
            ImageData state = (ImageData) value;
            // A null state is rejected with an exception rather than skipped.
            if (state == null) {
                throw new i0_2(0);
            }
            com.facebook.appevents.i_2.C(fragment, state.result);
            return Unit.INSTANCE;
        } else {
            // Any other value type throws ClassCastException here.
            AppComponentImpl item = (AppComponentImpl) value;
            ImageViewFragment frag = fragment;
            ReportUserEvent binding = (ReportUserEvent) frag.getBinding();
            // The name is shown before the image request starts, so it does not wait on loading.
            binding.nameText.setText(item.name);
            RequestBuilder requestBuilder = (RequestBuilder)
                    Glide.with(frag.requireContext())
                            .m(item.imageUrl);
            RequestBuilder glideBuilder = (RequestBuilder)
                    requestBuilder.m(1080, 1920);
            GlideOptions glideOptions = GlideOptions.strategy;
            RequestBuilder configuredBuilder = (RequestBuilder)
                    glideBuilder.r(GlideOptions.option, glideOptions);
            RequestBuilder imageBuilder = (RequestBuilder)
                    configuredBuilder.n(R.drawable.img_default_character);
            RequestBuilder errorBuilder = (RequestBuilder)
                    imageBuilder.h(R.drawable.img_default_character);
            RequestBuilder loadCallback = (RequestBuilder)
                    errorBuilder.H(new ImageLoadCallback(frag, 3));
            // The image goes into the same binding whose name text was set above.
            loadCallback.F(((ReportUserEvent) frag.getBinding()).imageView);
            return Unit.INSTANCE;
        }
    }
}
