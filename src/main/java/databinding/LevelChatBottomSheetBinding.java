/*
 * Holds references to a layout with a LinearLayout root: two ShapeableImageView avatars, a close
 * image, a ProgressBar, a RecyclerView of levels, and several TextViews. The constructor takes
 * every view and stores it in a final field, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/** Views of level_chat_bottom_sheet.xml. */
public final class LevelChatBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ShapeableImageView aiAvatar;

  public final AppCompatImageView btnClose;

  public final ProgressBar intimacyProgress;

  public final RecyclerView rvIntimacyLevels;

  public final TextView title;

  /**
   * titleLevel is an AppCompatTextView while title and the tv fields are plain TextView, so only
   * titleLevel is reached as the AppCompat type without a cast.
   */
  public final AppCompatTextView titleLevel;

  public final TextView tvLevel;

  public final TextView tvProgressValue;

  public final TextView tvUpgradeInfo;

  public final ShapeableImageView userAvatar;

  /**
   * No argument is checked, so nulls are stored as given.
   */
  public LevelChatBottomSheetBinding(
      LinearLayout rootView, ShapeableImageView aiAvatar, AppCompatImageView btnClose,
      ProgressBar intimacyProgress, RecyclerView rvIntimacyLevels, TextView title,
      AppCompatTextView titleLevel, TextView tvLevel, TextView tvProgressValue,
      TextView tvUpgradeInfo, ShapeableImageView userAvatar) {
    this.rootView = rootView;
    this.aiAvatar = aiAvatar;
    this.btnClose = btnClose;
    this.intimacyProgress = intimacyProgress;
    this.rvIntimacyLevels = rvIntimacyLevels;
    this.title = title;
    this.titleLevel = titleLevel;
    this.tvLevel = tvLevel;
    this.tvProgressValue = tvProgressValue;
    this.tvUpgradeInfo = tvUpgradeInfo;
    this.userAvatar = userAvatar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
