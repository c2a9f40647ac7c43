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

import j3.a_2;

/**
 * Final references to the views of the video generation screen. No lookup happens here, so every
 * view comes from the caller.
 */
public final class VideoGenerationBinding implements a_2 {
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any type fits this parameter.
   */
  public final View divider;

  public final FrameLayout attachContainer;

  public final ImageView closeIcon;

  public final ImageView ivFile;

  public final ImageView footerSettingIcon;

  public final LinearLayout actionRowLeft;

  public final ConstraintLayout bottomBar;

  public final LinearLayout actionRowRight;

  public final LinearLayout footerRow;

  public final ConstraintLayout contentLayout;

  public final FrameLayout footerContainer;

  /**
   * Typed LinearLayout; the two Lottie views are lottieAnimationView and loadingAnimation.
   */
  public final LinearLayout lottieGenerating;

  public final TextView cancel;

  public final EditText inputText;

  public final FrameLayout micContainer;

  public final FrameLayout previewContainer;

  public final LinearLayout suggestionCharacter;

  public final FrameLayout progressContainer;

  public final ProgressBar progressBar;

  public final ImageView image;

  public final LinearLayout optionsLayout;

  public final FrameLayout sendContainer;

  public final FrameLayout mediaContainer;

  public final TextView download;

  public final TextView labelInputText;

  public final FrameLayout videoContainer;

  public final LottieAnimationView lottieAnimationView;

  public final LottieAnimationView loadingAnimation;

  public final LinearLayout messageLayout;

  public final ImageView messageImage;

  public final TextView remake;

  public final LinearLayout messageListLayout;

  public final RecyclerView messageListRecyclerView;

  public final RecyclerView suggestionRecyclerView;

  public final FrameLayout shareContainer;

  public final LinearLayout shareLayout;

  public final ImageView share;

  public final LinearLayout speechLayout;

  public final ImageView speechIcon;

  public final LinearLayout suggestionTextLayout;

  /**
   * The six numbered suggestion fields take their number from parameter position. Reordering the
   * last six arguments renumbers them without any compile error.
   */
  public final TextView txtSuggestionCharacter1;

  public final TextView txtSuggestionCharacter2;

  public final TextView txtSuggestionCharacter3;

  public final TextView txtSuggestionCharacter4;

  public final TextView txtSuggestionCharacter5;

  public final TextView txtSuggestionCharacter6;

  /**
   * Arguments are stored in declaration order, with no null check. The types repeat: eleven
   * LinearLayout, ten TextView, nine FrameLayout, seven ImageView, two each of RecyclerView and
   * LottieAnimationView, and two ConstraintLayout besides the root. Swapping two of the same type
   * compiles but binds the wrong view.
   */
  public VideoGenerationBinding(ConstraintLayout rootView, View divider,
      FrameLayout attachContainer, ImageView closeIcon, ImageView ivFile,
      ImageView footerSettingIcon, LinearLayout actionRowLeft,
      ConstraintLayout bottomBar, LinearLayout actionRowRight, LinearLayout footerRow,
      ConstraintLayout contentLayout, FrameLayout footerContainer,
      LinearLayout lottieGenerating, TextView cancel, EditText inputText,
      FrameLayout micContainer, FrameLayout previewContainer,
      LinearLayout suggestionCharacter, FrameLayout progressContainer,
      ProgressBar progressBar, ImageView image, LinearLayout optionsLayout,
      FrameLayout sendContainer, FrameLayout mediaContainer, TextView download,
      TextView labelInputText, FrameLayout videoContainer,
      LottieAnimationView lottieAnimationView, LottieAnimationView loadingAnimation,
      LinearLayout messageLayout, ImageView messageImage, TextView remake,
      LinearLayout messageListLayout, RecyclerView messageListRecyclerView,
      RecyclerView suggestionRecyclerView, FrameLayout shareContainer,
      LinearLayout shareLayout, ImageView share, LinearLayout speechLayout,
      ImageView speechIcon, LinearLayout suggestionTextLayout,
      TextView txtSuggestionCharacter1, TextView txtSuggestionCharacter2,
      TextView txtSuggestionCharacter3, TextView txtSuggestionCharacter4,
      TextView txtSuggestionCharacter5, TextView txtSuggestionCharacter6) {
    this.rootView = rootView;
    this.divider = divider;
    this.attachContainer = attachContainer;
    this.closeIcon = closeIcon;
    this.ivFile = ivFile;
    this.footerSettingIcon = footerSettingIcon;
    this.actionRowLeft = actionRowLeft;
    this.bottomBar = bottomBar;
    this.actionRowRight = actionRowRight;
    this.footerRow = footerRow;
    this.contentLayout = contentLayout;
    this.footerContainer = footerContainer;
    this.lottieGenerating = lottieGenerating;
    this.cancel = cancel;
    this.inputText = inputText;
    this.micContainer = micContainer;
    this.previewContainer = previewContainer;
    this.suggestionCharacter = suggestionCharacter;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
    this.image = image;
    this.optionsLayout = optionsLayout;
    this.sendContainer = sendContainer;
    this.mediaContainer = mediaContainer;
    this.download = download;
    this.labelInputText = labelInputText;
    this.videoContainer = videoContainer;
    this.lottieAnimationView = lottieAnimationView;
    this.loadingAnimation = loadingAnimation;
    this.messageLayout = messageLayout;
    this.messageImage = messageImage;
    this.remake = remake;
    this.messageListLayout = messageListLayout;
    this.messageListRecyclerView = messageListRecyclerView;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.shareContainer = shareContainer;
    this.shareLayout = shareLayout;
    this.share = share;
    this.speechLayout = speechLayout;
    this.speechIcon = speechIcon;
    this.suggestionTextLayout = suggestionTextLayout;
    this.txtSuggestionCharacter1 = txtSuggestionCharacter1;
    this.txtSuggestionCharacter2 = txtSuggestionCharacter2;
    this.txtSuggestionCharacter3 = txtSuggestionCharacter3;
    this.txtSuggestionCharacter4 = txtSuggestionCharacter4;
    this.txtSuggestionCharacter5 = txtSuggestionCharacter5;
    this.txtSuggestionCharacter6 = txtSuggestionCharacter6;
  }

  /**
   * Always the first constructor argument.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
