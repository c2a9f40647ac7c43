/*
 * Finds the preview screen's back button, image, containers and text views by id once and keeps
 * them as public final fields for the screen to fill in and wire up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of fragment_cyvi_ro.xml (the locked media's preview) under the names its screen reads. */
public final class FragmentCyviRoBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView back, image;
  public final LinearLayout container, genVideo, remindDownload;
  public final TextView numGems, tvContinue, tvDescription, tvTitle;

  /**
   * Each lookup goes through findViewById on the root, which yields null for an id not in the
   * layout, so a missing view surfaces later as a null field rather than here.
   */
  private FragmentCyviRoBinding(ConstraintLayout root) {
    this.root = root;
    back = root.findViewById(R.id.back);
    image = root.findViewById(R.id.image);
    container = root.findViewById(R.id.container);
    genVideo = root.findViewById(R.id.gen_video);
    remindDownload = root.findViewById(R.id.remind_download);
    numGems = root.findViewById(R.id.num_gems);
    tvContinue = root.findViewById(R.id.tv_continue);
    tvDescription = root.findViewById(R.id.tv_description);
    tvTitle = root.findViewById(R.id.tv_title);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent and casts the root to ConstraintLayout; a different root type throws
   * ClassCastException before any lookup runs.
   */
  public static FragmentCyviRoBinding inflate(LayoutInflater inflater) {
    return new FragmentCyviRoBinding(
        (ConstraintLayout) inflater.inflate(R.layout.fragment_cyvi_ro, null, false));
  }
}
