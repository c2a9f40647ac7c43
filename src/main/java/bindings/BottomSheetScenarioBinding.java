/*
 * Holds the views of the scenario bottom sheet, all set once by the constructor. rootView is
 * private, so the root can be reached only through getRoot.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of bottom_sheet_scenario.xml. */
public final class BottomSheetScenarioBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView btnClose;

  public final TextView currentGem;

  public final LinearLayout description;

  public final RecyclerView rcv;

  public BottomSheetScenarioBinding(
      FrameLayout rootView, AppCompatImageView btnClose, TextView currentGem,
      LinearLayout description, RecyclerView rcv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.currentGem = currentGem;
    this.description = description;
    this.rcv = rcv;
  }

  /**
   * getRoot narrows its return type to FrameLayout, so callers get the layout type without
   * casting.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
