/*
 * Click handler for the video screen's controls, with the action chosen by kind. Kind 0 toggles
 * play and pause, 1 and 2 seek by five seconds, 3 triggers the activity's back dispatch, and any
 * other kind requests a download from the view model. The player actions do nothing while the
 * fragment has no player.
 */
package app.videoview;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

public final class VideoControlClickListener implements View.OnClickListener {
    public final VideoViewFragment fragment;

    /**
     * Fixed at construction, so one listener instance always performs the same action.
     */
    public final int kind;

    public VideoControlClickListener(VideoViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Toggles between play and pause.
                Player player = fragment.player;
                if (player != null) {
                    int playbackState = player.getPlaybackState();
                    // Idle or ended counts as not playing, so pressing the button then goes
                    // through handlePlayButtonAction rather than pause.
                    if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && player.getPlayWhenReady()) {
                        Tracking.logClickButton("pause_video");
                        Util.handlePauseButtonAction(player);
                    } else {
                        Tracking.logClickButton("play_video");
                        Util.handlePlayButtonAction(player);
                    }
                }
                return;
            }
            case 1: {
                // Seeks back five seconds.
                Player player = fragment.player;
                if (player != null) {
                    // Clamped at zero, so at 3000 ms the seek goes to 0 instead of -2000.
                    player.seekTo(Math.max(player.getCurrentPosition() - 5000, 0L));
                }
                return;
            }
            case 2: {
                // Seeks forward five seconds.
                Player player = fragment.player;
                if (player != null) {
                    // Clamped to the duration, so at 58000 ms in a 60000 ms video the seek lands
                    // at 60000.
                    player.seekTo(Math.min(player.getCurrentPosition() + 5000, player.getDuration()));
                }
                return;
            }
            case 3: {
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                Tracking.logClickButton("download_video");
                // The click is logged for tracking before the download event is sent.
                fragment.getViewModel().onEvent(OnboardFragmentComponent.DOWNLOAD);
                return;
            }
        }
    }
}
