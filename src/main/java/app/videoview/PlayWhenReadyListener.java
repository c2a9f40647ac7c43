/*
 * Media3 listener that keeps the fragment's play button in step with playWhenReady. When playback
 * is requested it shows the player controller and the pause icon, otherwise the play icon.
 */
package app.videoview;

import android.widget.ImageView;

import androidx.media3.common.Player;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment;

import app.ui.binding.VideoViewBinding;

public final class PlayWhenReadyListener implements Player.Listener {
    public final VideoViewFragment fragment;

    public PlayWhenReadyListener(VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        if (playWhenReady) {
            ((VideoViewBinding) fragment.getBinding()).playerView.showController();
            // The button can be null, for example once the fragment's view is gone, so the icon
            // change is skipped then.
            Object button = fragment.getPlayButton();
            if (button != null) {
                ((ImageView) button).setImageResource(R.drawable.ic_pause_56);
            }
        } else {
            Object button = fragment.getPlayButton();
            if (button != null) {
                ((ImageView) button).setImageResource(R.drawable.ic_play_56);
            }
        }
    }
}
