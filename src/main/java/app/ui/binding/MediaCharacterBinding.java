/*
 * Binds the media gallery's layout to typed fields. inflate builds
 * R.layout.dialog_media_character, optionally adds it to parent, then looks up ten required child
 * views in a fixed order. It throws a NullPointerException with the resource name of the first one
 * absent. The found views are handed to the constructor by position, so the ids array and the
 * casts below must keep the same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import binding.LayoutBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ralvitec.virtualcharacter.app.R;

/** Views of the character media gallery (dialog_media_character.xml); a tap on the root outside main closes it. */
public final class MediaCharacterBinding implements LayoutBinding {
  public final FrameLayout rootView;
  public final LinearLayout main;
  public final ImageView close;
  public final TextView characterNameText;
  public final RecyclerView characterTags;
  public final TextView descriptionText;
  public final TabLayout tabMedia;
  /** The same TabLayout under the name the collector and the tab lambda use. */
  public final TabLayout tabLayout;
  public final RecyclerView rcvMedia;
  public final LinearLayout unlockAll;
  public final TextView unlockAllLabel;
  public final TextView gemCountText;

  public MediaCharacterBinding(FrameLayout rootView, LinearLayout main, ImageView close,
      TextView characterNameText, RecyclerView characterTags, TextView descriptionText,
      TabLayout tabMedia, RecyclerView rcvMedia, LinearLayout unlockAll, TextView unlockAllLabel,
      TextView gemCountText) {
    this.rootView = rootView;
    this.main = main;
    this.close = close;
    this.characterNameText = characterNameText;
    this.characterTags = characterTags;
    this.descriptionText = descriptionText;
    this.tabMedia = tabMedia;
    // Both names hold one TabLayout, so a listener or selected tab set through either is seen
    // through the other.
    this.tabLayout = tabMedia;
    this.rcvMedia = rcvMedia;
    this.unlockAll = unlockAll;
    this.unlockAllLabel = unlockAllLabel;
    this.gemCountText = gemCountText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static MediaCharacterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that adding to parent happens only below; parent may be null only
    // when attachToParent is false.
    View rootView = inflater.inflate(R.layout.dialog_media_character, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The position in this array fixes the index used in the casts: 0 is main, 5 is tab_media, 9
    // is gem_count_text.
    int[] ids = {R.id.main, R.id.close, R.id.character_name_text, R.id.character_tags,
        R.id.description_text, R.id.tab_media, R.id.rcv_media, R.id.unlock_all,
        R.id.unlock_all_label, R.id.gem_count_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches beneath rootView; a null result stops the loop at that index
      // before any cast runs.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
    // instead of the missing-view message.
    return new MediaCharacterBinding((FrameLayout) rootView, (LinearLayout) views[0],
        (ImageView) views[1], (TextView) views[2], (RecyclerView) views[3], (TextView) views[4],
        (TabLayout) views[5], (RecyclerView) views[6], (LinearLayout) views[7],
        (TextView) views[8], (TextView) views[9]);
  }
}
