/*
 * Lazy value provider for VideoViewFragment, whose result depends on kind. Kind 0 gives the
 * MEDIA_LINK argument, and kinds 1, 2, 4 and 5 look up views in the fragment's root view. Kind 3
 * finds the time bar inside the player view, kind 6 sends a retry to the view model, and every
 * other kind clears the fragment's error dialog reference.
 */
package app.videoview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.CustomDefaultTimeBar;
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment;

import app.ui.binding.VideoViewBinding;

import kotlin.Unit;

public final class VideoViewLazyProvider implements kotlin.jvm.functions.Function0 {
    public final VideoViewFragment fragment;

    /**
     * Picks the branch in invoke; each instance stays bound to one kind.
     */
    public final int kind;

    public VideoViewLazyProvider(VideoViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The error dialog's try again, passed to the screen's ViewModel. */
    public final void onEvent(VideoViewEvent event) {
        fragment.getViewModel().onEvent(event);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String mediaLink = fragment.requireArguments().getString("MEDIA_LINK");
                // A missing argument yields "" rather than null, so callers always get a string.
                return mediaLink == null ? "" : mediaLink;
            }
            case 1: {
                View view;
                int viewId;
                view = fragment.getView();
                // With no root view, before creation or after destruction, the lookup returns null
                // rather than throwing.
                if (view != null) {
                    viewId = R.id.play_pause;
                    return (ImageView) view.findViewById(viewId);
                } else {
                    return null;
                }
            }
            case 2: {
                View view;
                int viewId;
                view = fragment.getView();
                if (view != null) {
                    viewId = R.id.bottom_bar;
                    return (LinearLayout) view.findViewById(viewId);
                } else {
                    return null;
                }
            }
            case 3: {
                // Unlike the other lookups, this one goes through the binding and has no null
                // check, so it relies on the binding being available.
                VideoViewBinding binding = (VideoViewBinding) fragment.getBinding();
                int viewId;
                viewId = R.id.exo_progress;
                return (CustomDefaultTimeBar) binding.playerView.findViewById(viewId);
            }
            case 4: {
                View view;
                int viewId;
                view = fragment.getView();
                if (view != null) {
                    viewId = R.id.player_back;
                    return (ImageView) view.findViewById(viewId);
                } else {
                    return null;
                }
            }
            case 5: {
                View view;
                ImageView button;
                view = fragment.getView();
                if (view != null) {
                    int viewId = R.id.player_next;
                    button = (ImageView) view.findViewById(viewId);
                } else {
                    button = null;
                }

                return button;
            }
            case 6: {
                // Asks the view model to retry. Kinds 6 and up return Unit.INSTANCE as their result.
                fragment.getViewModel().onEvent(VideoViewEvent.RETRY);
                return Unit.INSTANCE;
            }
            case 7: {
                // Dropping the reference lets the fragment treat the dialog as gone after it is
                // dismissed.
                fragment.errorDialog = null;
                return Unit.INSTANCE;
            }
            default: {
                fragment.errorDialog = null;
                return Unit.INSTANCE;
            }
        }
    }
}
