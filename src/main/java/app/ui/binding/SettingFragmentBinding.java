/*
 * Binds the profile tab's layout to typed fields. Both inflate methods build the tree from
 * R.layout.setting_fragment and pass it to bind. bind looks up twenty-two child views one after
 * another inside a labeled block; the first missing one breaks out, and the method throws a
 * NullPointerException with that view's resource name. The premium banner is found as a plain View
 * and wrapped by BannerPremiumProfileBinding.bind before the lookups continue. Because the
 * constructor is private, bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ralvitec.virtualcharacter.app.R;


/** Views of setting_fragment.xml, the profile tab. */
public final class SettingFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private; callers reach it through getRoot, already typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout toolBar;

  public final ImageView imgAvatar;

  public final TextView tvName;

  public final TextView tvId;

  public final TextView currentGem;

  public final Button refresh;

  public final ProgressBar loadingRefresh;

  /**
   * A nested binding rather than a view, so the banner's own children are reached through its
   * fields.
   */
  public final BannerPremiumProfileBinding layoutBannerPremiumProfile;

  public final TextView dailyTask;

  public final TextView myWallet;

  public final TextView myCharacter;

  public final LinearLayout frChangeLan;

  public final TextView tvLanguage;

  public final TextView joinDiscord;

  public final TextView frFeedback;

  public final TextView frRateApp;

  public final TextView frShareApp;

  public final TextView frTerm;

  public final TextView frPolicy;

  public final TextView frLogOut;

  public final TextView frDeleteAccount;

  public final TextView txtVersion;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked
   * non-null.
   */
  private SettingFragmentBinding(ConstraintLayout rootView, RelativeLayout toolBar, ImageView imgAvatar, TextView tvName, TextView tvId, TextView currentGem, Button refresh, ProgressBar loadingRefresh, BannerPremiumProfileBinding layoutBannerPremiumProfile, TextView dailyTask, TextView myWallet, TextView myCharacter, LinearLayout frChangeLan, TextView tvLanguage, TextView joinDiscord, TextView frFeedback, TextView frRateApp, TextView frShareApp, TextView frTerm, TextView frPolicy, TextView frLogOut, TextView frDeleteAccount, TextView txtVersion) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvId = tvId;
    this.currentGem = currentGem;
    this.refresh = refresh;
    this.loadingRefresh = loadingRefresh;
    this.layoutBannerPremiumProfile = layoutBannerPremiumProfile;
    this.dailyTask = dailyTask;
    this.myWallet = myWallet;
    this.myCharacter = myCharacter;
    this.frChangeLan = frChangeLan;
    this.tvLanguage = tvLanguage;
    this.joinDiscord = joinDiscord;
    this.frFeedback = frFeedback;
    this.frRateApp = frRateApp;
    this.frShareApp = frShareApp;
    this.frTerm = frTerm;
    this.frPolicy = frPolicy;
    this.frLogOut = frLogOut;
    this.frDeleteAccount = frDeleteAccount;
    this.txtVersion = txtVersion;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingFragmentBinding inflate(LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout attributes produce no layout
    // params.
    return inflate(inflater, null, false);
  }

  public static SettingFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingFragmentBinding bind(View rootView) {
    // Declared outside the block because, after a break, it must still hold the id whose lookup
    // failed.
    int id;
    // Each null check breaks out of this block, so the return at its end runs only when all
    // twenty-two views were found.
    missingId: {
      // Lookups run in field order, so if both tvName and txtVersion are missing the error names
      // tvName.
      id = R.id.toolBar;
      // findChildViewById's generic result is cast to the variable's type, so a view of another
      // type throws ClassCastException here rather than the missing-view message.
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) break missingId;
      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) break missingId;
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) break missingId;
      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) break missingId;
      id = R.id.currentGem;
      TextView currentGem = ViewBindings.findChildViewById(rootView, id);
      if (currentGem == null) break missingId;
      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) break missingId;
      id = R.id.loadingRefresh;
      ProgressBar loadingRefresh = ViewBindings.findChildViewById(rootView, id);
      if (loadingRefresh == null) break missingId;
      id = R.id.layoutBannerPremiumProfile;
      View layoutBannerPremiumProfileView = ViewBindings.findChildViewById(rootView, id);
      // The banner is checked as a plain View first, so a missing banner reports its own id before
      // BannerPremiumProfileBinding.bind is reached.
      if (layoutBannerPremiumProfileView == null) break missingId;
      // Runs before the remaining lookups, so anything it throws comes ahead of a missing
      // dailyTask or any later view.
      BannerPremiumProfileBinding layoutBannerPremiumProfile = BannerPremiumProfileBinding.bind(layoutBannerPremiumProfileView);
      id = R.id.dailyTask;
      TextView dailyTask = ViewBindings.findChildViewById(rootView, id);
      if (dailyTask == null) break missingId;
      id = R.id.myWallet;
      TextView myWallet = ViewBindings.findChildViewById(rootView, id);
      if (myWallet == null) break missingId;
      id = R.id.myCharacter;
      TextView myCharacter = ViewBindings.findChildViewById(rootView, id);
      if (myCharacter == null) break missingId;
      id = R.id.frChangeLan;
      LinearLayout frChangeLan = ViewBindings.findChildViewById(rootView, id);
      if (frChangeLan == null) break missingId;
      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) break missingId;
      id = R.id.joinDiscord;
      TextView joinDiscord = ViewBindings.findChildViewById(rootView, id);
      if (joinDiscord == null) break missingId;
      id = R.id.frFeedback;
      TextView frFeedback = ViewBindings.findChildViewById(rootView, id);
      if (frFeedback == null) break missingId;
      id = R.id.frRateApp;
      TextView frRateApp = ViewBindings.findChildViewById(rootView, id);
      if (frRateApp == null) break missingId;
      id = R.id.frShareApp;
      TextView frShareApp = ViewBindings.findChildViewById(rootView, id);
      if (frShareApp == null) break missingId;
      id = R.id.frTerm;
      TextView frTerm = ViewBindings.findChildViewById(rootView, id);
      if (frTerm == null) break missingId;
      id = R.id.frPolicy;
      TextView frPolicy = ViewBindings.findChildViewById(rootView, id);
      if (frPolicy == null) break missingId;
      id = R.id.frLogOut;
      TextView frLogOut = ViewBindings.findChildViewById(rootView, id);
      if (frLogOut == null) break missingId;
      id = R.id.frDeleteAccount;
      TextView frDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (frDeleteAccount == null) break missingId;
      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) break missingId;
      // The root is cast, never looked up by id, so the layout's top view must be a
      // ConstraintLayout or this throws ClassCastException.
      return new SettingFragmentBinding((ConstraintLayout) rootView, toolBar, imgAvatar, tvName, tvId, currentGem, refresh, loadingRefresh, layoutBannerPremiumProfile, dailyTask, myWallet, myCharacter, frChangeLan, tvLanguage, joinDiscord, frFeedback, frRateApp, frShareApp, frTerm, frPolicy, frLogOut, frDeleteAccount, txtVersion);
    }
    // Reached only through a break; id then holds the failed lookup, and getResourceName turns it
    // into the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
