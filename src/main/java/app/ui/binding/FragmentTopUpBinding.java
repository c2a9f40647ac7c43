/*
 * Builds the top-up page's view holder in one checked pass. inflate finds each required view by id
 * and stops at the first one missing, reporting it by name. Otherwise it groups the found views
 * into small nested holders for the gem balance, the premium banner and the watch-ad row. The
 * constructor then adds one more holder wrapping the watch-ad row's button, so both holders share
 * that view. All fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the store's top-up page (fragment_top_up). The watch-ad row is layoutWatchAds; its
 * button is also subViewRewards.action, the name the page's click setup reads it by.
 */
public final class FragmentTopUpBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView back;

  public final LayoutGem layoutGem;

  public final BannerPremiumTopUp layoutBannerPremiumTopUp;

  public final FrameLayout frWatchAds;

  public final LayoutWatchAds layoutWatchAds;

  public final SubViewRewards subViewRewards;

  public final ProgressBar loading;

  public final RecyclerView rcv;

  public FragmentTopUpBinding(LinearLayout rootView, TextView back, LayoutGem layoutGem,
      BannerPremiumTopUp layoutBannerPremiumTopUp, FrameLayout frWatchAds,
      LayoutWatchAds layoutWatchAds, ProgressBar loading, RecyclerView rcv) {
    this.rootView = rootView;
    this.back = back;
    this.layoutGem = layoutGem;
    this.layoutBannerPremiumTopUp = layoutBannerPremiumTopUp;
    this.frWatchAds = frWatchAds;
    this.layoutWatchAds = layoutWatchAds;
    // Built from the layoutWatchAds argument, so subViewRewards.action and layoutWatchAds.frAction
    // are the same FrameLayout; a click listener set through one replaces one set through the
    // other.
    this.subViewRewards = new SubViewRewards(layoutWatchAds.frAction);
    this.loading = loading;
    this.rcv = rcv;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The gem balance. */
  public static final class LayoutGem {
    public final TextView txtGem;

    public LayoutGem(TextView txtGem) {
      this.txtGem = txtGem;
    }
  }

  /** The banner's refresh button. */
  public static final class BannerPremiumTopUp {
    public final TextView refresh;

    public BannerPremiumTopUp(TextView refresh) {
      this.refresh = refresh;
    }
  }

  /** The watch-ad row: icon, title, reward, and its button (frAction with its text and spinner). */
  public static final class LayoutWatchAds {
    public final ImageView imgIcon;

    public final TextView txtTitle;

    public final TextView txtGemReward;

    public final FrameLayout frAction;

    public final TextView txtAction;

    /**
     * Holds the watch-ad row's own spinner, a different view from the page-wide loading field of
     * the outer binding.
     */
    public final ProgressBar loading;

    public LayoutWatchAds(ImageView imgIcon, TextView txtTitle, TextView txtGemReward,
        FrameLayout frAction, TextView txtAction, ProgressBar loading) {
      this.imgIcon = imgIcon;
      this.txtTitle = txtTitle;
      this.txtGemReward = txtGemReward;
      this.frAction = frAction;
      this.txtAction = txtAction;
      this.loading = loading;
    }
  }

  /** The watch-ad button under the name the page's click setup reads it by. */
  public static final class SubViewRewards {
    public final View action;

    public SubViewRewards(View action) {
      this.action = action;
    }
  }

  /**
   * Inflates without a parent, then looks up twelve views in a fixed order inside the labeled
   * block. Before each lookup, id is set to that view's resource id. A break therefore leaves id
   * naming the first view that was not found, and the code after the block can report it.
   */
  public static FragmentTopUpBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_top_up, null, false);
    int id;
    // findChildViewById searches below rootView, and each null result jumps out of the block,
    // skipping every later lookup.
    missingId: {
      id = R.id.back;
      TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.txtGem;
      TextView txtGem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGem == null) {
        break missingId;
      }
      id = R.id.refresh;
      TextView refresh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }
      id = R.id.frWatchAds;
      FrameLayout frWatchAds = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frWatchAds == null) {
        break missingId;
      }
      id = R.id.imgIcon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }
      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }
      id = R.id.txtGemReward;
      TextView txtGemReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtGemReward == null) {
        break missingId;
      }
      id = R.id.frAction;
      FrameLayout frAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frAction == null) {
        break missingId;
      }
      id = R.id.txtAction;
      TextView txtAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }
      // Looked up under loadingWatchAds and passed as the watch-ad row's loading; the next lookup,
      // loading, is the page spinner kept on the outer binding.
      id = R.id.loadingWatchAds;
      ProgressBar loadingWatchAds = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingWatchAds == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.rcv;
      RecyclerView rcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }
      // Reached only when all twelve lookups succeeded; the root is cast to LinearLayout here, so
      // a layout whose root is another type throws ClassCastException at this point.
      return new FragmentTopUpBinding((LinearLayout) rootView, back, new LayoutGem(txtGem),
          new BannerPremiumTopUp(refresh), frWatchAds,
          new LayoutWatchAds(imgIcon, txtTitle, txtGemReward, frAction, txtAction, loadingWatchAds),
          loading, rcv);
    }
    // Runs only after a break: getResourceName turns the stored id into its full resource name.
    // For example, a missing txtGem yields a message ending in id/txtGem, and the
    // NullPointerException carries that name to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
