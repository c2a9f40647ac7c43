/*
 * Finds and keeps the eleven children of Discover's filter sheet: a cancel icon, the style list,
 * three gender buttons, four age buttons, and the reset and apply buttons. inflate builds the
 * layout with no parent and hands it to bind, which checks every child and either returns the
 * binding or throws. The constructor is private, so these two methods are the only ways in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of bottom_sheet_filter.xml, Discover's filter sheet. */
public final class BottomSheetFilterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView cancelIc;

  public final RecyclerView rvStyle;

  public final Button btnMale;

  public final Button btnFemale;

  public final Button btnNonBinary;

  public final Button btnAgeUnder18;

  public final Button btnAge1825;

  public final Button btnAge2535;

  public final Button btnAgeOver35;

  public final Button btnReset;

  public final Button btnApply;

  private BottomSheetFilterBinding(LinearLayout rootView, ImageView cancelIc, RecyclerView rvStyle, Button btnMale, Button btnFemale, Button btnNonBinary, Button btnAgeUnder18, Button btnAge1825, Button btnAge2535, Button btnAgeOver35, Button btnReset, Button btnApply) {
    this.rootView = rootView;
    this.cancelIc = cancelIc;
    this.rvStyle = rvStyle;
    this.btnMale = btnMale;
    this.btnFemale = btnFemale;
    this.btnNonBinary = btnNonBinary;
    this.btnAgeUnder18 = btnAgeUnder18;
    this.btnAge1825 = btnAge1825;
    this.btnAge2535 = btnAge2535;
    this.btnAgeOver35 = btnAgeOver35;
    this.btnReset = btnReset;
    this.btnApply = btnApply;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the root's layout attributes into layout
   * params. A caller that adds the view to a container later must supply them; the view is not
   * attached anywhere here.
   */
  public static BottomSheetFilterBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.bottom_sheet_filter, null, false));
  }

  /**
   * The labeled block lets any failed lookup break straight to the throw at the end; reaching the
   * return means all eleven views were found.
   */
  public static BottomSheetFilterBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was
      // missing. For example, a layout without btnAge2535 fails with that name even though the
      // seven views before it were found.
      id = R.id.cancelIc;
      ImageView cancelIc = ViewBindings.findChildViewById(rootView, id);
      if (cancelIc == null) break missingId;
      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) break missingId;
      id = R.id.btnMale;
      Button btnMale = ViewBindings.findChildViewById(rootView, id);
      if (btnMale == null) break missingId;
      id = R.id.btnFemale;
      Button btnFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFemale == null) break missingId;
      id = R.id.btnNonBinary;
      Button btnNonBinary = ViewBindings.findChildViewById(rootView, id);
      if (btnNonBinary == null) break missingId;
      id = R.id.btnAgeUnder18;
      Button btnAgeUnder18 = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeUnder18 == null) break missingId;
      id = R.id.btnAge1825;
      Button btnAge1825 = ViewBindings.findChildViewById(rootView, id);
      if (btnAge1825 == null) break missingId;
      id = R.id.btnAge2535;
      Button btnAge2535 = ViewBindings.findChildViewById(rootView, id);
      if (btnAge2535 == null) break missingId;
      id = R.id.btnAgeOver35;
      Button btnAgeOver35 = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeOver35 == null) break missingId;
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) break missingId;
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) break missingId;
      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new BottomSheetFilterBinding((LinearLayout) rootView, cancelIc, rvStyle, btnMale, btnFemale, btnNonBinary, btnAgeUnder18, btnAge1825, btnAge2535, btnAgeOver35, btnReset, btnApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
