/*
 * Gives the screen's code typed access to its views through public final fields, with getRoot
 * returning the root ConstraintLayout. One constructor takes forty-seven views by position and
 * copies each into its field, storing send a second time as footerIcon. The binding attaches no
 * listeners, adapters, text or animations, so each view stays in whatever state the caller built
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to the views of the chat screen (layout fragment_box_chat). No lookup happens here, so every
 * view comes from the caller.
 */
public final class VideoGenerationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any subclass-specific call needs a cast by the caller.
   */
  public final View adAppIcon;

  public final FrameLayout animAddPoint;

  public final ImageView avaCharacter;

  public final ImageView back;

  public final ImageView bg;

  public final LinearLayout bgCharacterInfo;

  public final ConstraintLayout valvaLio;

  public final LinearLayout btnFloatingChat;

  public final LinearLayout btnFloatingChat2;

  public final ConstraintLayout character;

  public final FrameLayout containerBanner;

  /**
   * Typed LinearLayout; the two Lottie views are lottieAddPoint and lottieAnimationView.
   */
  public final LinearLayout containerBannerStatus;

  public final TextView currentGem;

  /**
   * No TextWatcher is registered here, so code that reacts to typing must add its own.
   */
  public final EditText edtChat;

  public final FrameLayout frFloatingChat;

  public final FrameLayout frFloatingWatchAd;

  public final LinearLayout gift;

  public final FrameLayout groupAnim;

  public final ProgressBar hintsLoadingSpinner;

  public final ImageView imgEvent;

  public final LinearLayout language;

  public final FrameLayout layoutHint;

  public final FrameLayout layoutLevel;

  public final TextView level;

  public final TextView limitChat;

  public final FrameLayout loading;

  /**
   * Both LottieAnimationView references are held as passed. Playback, looping and the animation
   * source are never touched by this class.
   */
  public final LottieAnimationView lottieAddPoint;

  public final LottieAnimationView lottieAnimationView;

  public final LinearLayout memory;

  public final ImageView more;

  public final TextView nameCharacter;

  public final LinearLayout photo;

  /**
   * rcvMessage and recyclerViewHints get no adapter or layout manager from this class, and both
   * must be set before rows can appear.
   */
  public final RecyclerView rcvMessage;

  public final RecyclerView recyclerViewHints;

  public final FrameLayout removeAds;

  public final LinearLayout scenario;

  public final ImageView send;

  /** The send button under the name the input watcher reads (the same view as send). */
  public final ImageView footerIcon;

  public final LinearLayout shop;

  public final ImageView suggest;

  public final LinearLayout toolbar;

  public final TextView txtGift;

  public final TextView txtLanguage;

  public final TextView txtMemory;

  public final TextView txtPhoto;

  public final TextView txtPointIncrease;

  public final TextView txtScenario;

  /**
   * Parameters follow field order, except that footerIcon has none of its own. Eleven
   * LinearLayout, nine FrameLayout and ten TextView parameters share types, so a swapped call
   * compiles and silently misassigns views. No argument is null-checked.
   */
  public VideoGenerationBinding(ConstraintLayout rootView, View adAppIcon,
      FrameLayout animAddPoint, ImageView avaCharacter, ImageView back,
      ImageView bg, LinearLayout bgCharacterInfo,
      ConstraintLayout valvaLio, LinearLayout btnFloatingChat, LinearLayout btnFloatingChat2,
      ConstraintLayout character, FrameLayout containerBanner,
      LinearLayout containerBannerStatus, TextView currentGem, EditText edtChat,
      FrameLayout frFloatingChat, FrameLayout frFloatingWatchAd,
      LinearLayout gift, FrameLayout groupAnim,
      ProgressBar hintsLoadingSpinner, ImageView imgEvent, LinearLayout language,
      FrameLayout layoutHint, FrameLayout layoutLevel, TextView level,
      TextView limitChat, FrameLayout loading,
      LottieAnimationView lottieAddPoint, LottieAnimationView lottieAnimationView,
      LinearLayout memory, ImageView more, TextView nameCharacter,
      LinearLayout photo, RecyclerView rcvMessage,
      RecyclerView recyclerViewHints, FrameLayout removeAds,
      LinearLayout scenario, ImageView send, LinearLayout shop,
      ImageView suggest, LinearLayout toolbar,
      TextView txtGift, TextView txtLanguage,
      TextView txtMemory, TextView txtPhoto,
      TextView txtPointIncrease, TextView txtScenario) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.animAddPoint = animAddPoint;
    this.avaCharacter = avaCharacter;
    this.back = back;
    this.bg = bg;
    this.bgCharacterInfo = bgCharacterInfo;
    this.valvaLio = valvaLio;
    this.btnFloatingChat = btnFloatingChat;
    this.btnFloatingChat2 = btnFloatingChat2;
    this.character = character;
    this.containerBanner = containerBanner;
    this.containerBannerStatus = containerBannerStatus;
    this.currentGem = currentGem;
    this.edtChat = edtChat;
    this.frFloatingChat = frFloatingChat;
    this.frFloatingWatchAd = frFloatingWatchAd;
    this.gift = gift;
    this.groupAnim = groupAnim;
    this.hintsLoadingSpinner = hintsLoadingSpinner;
    this.imgEvent = imgEvent;
    this.language = language;
    this.layoutHint = layoutHint;
    this.layoutLevel = layoutLevel;
    this.level = level;
    this.limitChat = limitChat;
    this.loading = loading;
    this.lottieAddPoint = lottieAddPoint;
    this.lottieAnimationView = lottieAnimationView;
    this.memory = memory;
    this.more = more;
    this.nameCharacter = nameCharacter;
    this.photo = photo;
    this.rcvMessage = rcvMessage;
    this.recyclerViewHints = recyclerViewHints;
    this.removeAds = removeAds;
    this.scenario = scenario;
    this.send = send;
    // Reusing the send argument keeps both fields identical by construction, so a listener or
    // visibility change made through one shows through the other.
    this.footerIcon = send;
    this.shop = shop;
    this.suggest = suggest;
    this.toolbar = toolbar;
    this.txtGift = txtGift;
    this.txtLanguage = txtLanguage;
    this.txtMemory = txtMemory;
    this.txtPhoto = txtPhoto;
    this.txtPointIncrease = txtPointIncrease;
    this.txtScenario = txtScenario;
  }

  @Override
  public final View getRoot() {
    // Returns the first constructor argument unchanged.
    return rootView;
  }
}
