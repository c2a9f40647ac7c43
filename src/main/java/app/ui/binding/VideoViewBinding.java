/*
 * Builds the video screen from R.layout.fragment_video_view, and the private constructor looks up
 * each view by id. Unlike the bindings here that check their views, a missing id throws nothing:
 * findViewById returns null and that field stays null. inflate is the only way to get an instance,
 * and the inflated root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of fragment_video_view.xml (with the player's controls) under the names the video screen reads. */
public final class VideoViewBinding implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * Several fields share each declaration; every one of them is assigned once in the constructor.
   */
  public final ImageView back, download, image;
  public final TextView characterName, loadingTitle;
  public final LinearLayout controlsLayout, layoutLoading;
  public final ProgressBar loading;
  public final PlayerView playerView;

  /**
   * Private, so instances come only from inflate.
   */
  private VideoViewBinding(ConstraintLayout root) {
    this.root = root;
    // findViewById searches the root as well as its descendants, so an id on the root itself would
    // also match.
    back = root.findViewById(R.id.back);
    download = root.findViewById(R.id.download);
    image = root.findViewById(R.id.image);
    characterName = root.findViewById(R.id.character_name);
    loadingTitle = root.findViewById(R.id.loading_title);
    controlsLayout = root.findViewById(R.id.controls_layout);
    layoutLoading = root.findViewById(R.id.layout_loading);
    loading = root.findViewById(R.id.loading);
    playerView = root.findViewById(R.id.player_view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static VideoViewBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so nothing is attached and the root gets no layout params; the cast
    // throws ClassCastException if the layout's top view is not a ConstraintLayout.
    return new VideoViewBinding(
        (ConstraintLayout) inflater.inflate(R.layout.fragment_video_view, null, false));
  }
}
