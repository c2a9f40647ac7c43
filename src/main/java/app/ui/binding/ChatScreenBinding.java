/*
 * Keeps final references to every view of one screen, all supplied through a single constructor.
 * Nothing is looked up or inflated here, so whoever builds the binding must already have found
 * each view and pass them in the exact parameter order. getRoot returns the root ConstraintLayout
 * for the host to attach or return as its content, and the screen's code reads the other public
 * fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * There is no static bind or inflate factory, so the constructor is the only way to get an
 * instance.
 */
public final class ChatScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. Nothing here checks that the other fields are descendants of this layout.
   */
  public final ConstraintLayout rootView;

  /**
   * One of eight TextInputEditText fields, together with message and the six message* trait
   * fields. Because they share a type, swapping two of them in the constructor call still compiles
   * and silently wires the wrong input.
   */
  public final TextInputEditText characterNameInput;

  public final RelativeLayout actionContainer;

  public final RelativeLayout bottomNavigationBar;

  public final LinearLayoutCompat actionLayout;

  public final MaterialCardView chatSummaryRulesCard;

  /**
   * primaryButton, secondaryButton and extraButton are all AppCompatButton, so only their position
   * in the constructor call decides which field gets which button.
   */
  public final AppCompatButton primaryButton;

  public final MaterialCardView infoCard;

  public final AppCompatButton secondaryButton;

  public final AppCompatButton extraButton;

  public final AppCompatTextView actionText;

  public final AppCompatTextView chatSummaryName;

  public final ImageView startIcon;

  public final ImageView endIcon;

  public final AppCompatTextView chatSummaryRulesLabel;

  public final TextInputEditText message;

  public final TextInputEditText messageAge;

  public final TextInputEditText messageAppearance;

  public final TextInputEditText messageBondType;

  public final TextInputEditText messageEthnicity;

  public final TextInputEditText messageEyeColour;

  public final TextInputEditText messageHairStyleColour;

  public final LinearLayout clFilter;

  public final ConstraintLayout chatContentLayout;

  public final ConstraintLayout chatSummaryTraitsLayout;

  public final MaterialCardView detailsCard;

  public final ConstraintLayout clCharacterInfo;

  public final AppCompatImageView nsfw;

  public final ShapeableImageView chatSummaryAvatar;

  public final ShapeableImageView profilePic;

  public final AppCompatTextView textMessageComposer;

  /**
   * avatarLarge, avatarSmall and chatAvatarLock are declared as TextView, so only TextView methods
   * are available on them without a cast.
   */
  public final TextView avatarLarge;

  public final AppCompatTextView textWelcomeCaption;

  public final AppCompatTextView textWelcomeTitle;

  public final AppCompatTextView subtitleText;

  public final TextView avatarSmall;

  /**
   * One of four RecyclerView fields. The binding attaches no adapter or layout manager to any of
   * them, so the caller must set both before any row can appear.
   */
  public final RecyclerView clCharacterRecyclerView;

  public final FrameLayout contentFrame;

  public final TextView chatAvatarLock;

  public final ConstraintLayout clCharacterLoading;

  /**
   * Both progress bars are plain ProgressBar references. Their style, progress and starting
   * visibility come only from the views the caller passes.
   */
  public final ProgressBar clCharacterLoadingProgressCircular;

  public final ProgressBar clCharacterLoadingProgressHorizontal;

  public final RecyclerView characterRecyclerView;

  public final LinearLayout messageLayout;

  public final RecyclerView characterTag;

  public final RecyclerView tvFilterRecyclerView;

  public final NestedScrollView characterTagParent;

  public final TextView decline;

  public final RelativeLayout errorNoInternetOverlay;

  public final AppCompatTextView footerText;

  public final TextView errorNoInternetTextMessage;

  public final TextView errorNoInternetTextTitle;

  /**
   * Takes fifty-two views by position and stores each in the field of the same name. Nothing is
   * null-checked, so a null argument fails only later, when that field is used. Many parameters
   * share a type, e.g. eight TextInputEditText, eight AppCompatTextView and four RecyclerView, so
   * a reordered call still compiles.
   */
  public ChatScreenBinding(ConstraintLayout rootView,
      TextInputEditText characterNameInput, RelativeLayout actionContainer,
      RelativeLayout bottomNavigationBar, LinearLayoutCompat actionLayout,
      MaterialCardView chatSummaryRulesCard, AppCompatButton primaryButton,
      MaterialCardView infoCard, AppCompatButton secondaryButton,
      AppCompatButton extraButton, AppCompatTextView actionText,
      AppCompatTextView chatSummaryName, ImageView startIcon, ImageView endIcon,
      AppCompatTextView chatSummaryRulesLabel, TextInputEditText message,
      TextInputEditText messageAge, TextInputEditText messageAppearance,
      TextInputEditText messageBondType, TextInputEditText messageEthnicity,
      TextInputEditText messageEyeColour, TextInputEditText messageHairStyleColour,
      LinearLayout clFilter, ConstraintLayout chatContentLayout,
      ConstraintLayout chatSummaryTraitsLayout, MaterialCardView detailsCard,
      ConstraintLayout clCharacterInfo, AppCompatImageView nsfw,
      ShapeableImageView chatSummaryAvatar, ShapeableImageView profilePic,
      AppCompatTextView textMessageComposer, TextView avatarLarge,
      AppCompatTextView textWelcomeCaption, AppCompatTextView textWelcomeTitle,
      AppCompatTextView subtitleText, TextView avatarSmall,
      RecyclerView clCharacterRecyclerView, FrameLayout contentFrame,
      TextView chatAvatarLock, ConstraintLayout clCharacterLoading,
      ProgressBar clCharacterLoadingProgressCircular,
      ProgressBar clCharacterLoadingProgressHorizontal,
      RecyclerView characterRecyclerView, LinearLayout messageLayout,
      RecyclerView characterTag, RecyclerView tvFilterRecyclerView,
      NestedScrollView characterTagParent, TextView decline,
      RelativeLayout errorNoInternetOverlay, AppCompatTextView footerText,
      TextView errorNoInternetTextMessage, TextView errorNoInternetTextTitle) {
    this.rootView = rootView;
    this.characterNameInput = characterNameInput;
    this.actionContainer = actionContainer;
    this.bottomNavigationBar = bottomNavigationBar;
    this.actionLayout = actionLayout;
    this.chatSummaryRulesCard = chatSummaryRulesCard;
    this.primaryButton = primaryButton;
    this.infoCard = infoCard;
    this.secondaryButton = secondaryButton;
    this.extraButton = extraButton;
    this.actionText = actionText;
    this.chatSummaryName = chatSummaryName;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.chatSummaryRulesLabel = chatSummaryRulesLabel;
    this.message = message;
    this.messageAge = messageAge;
    this.messageAppearance = messageAppearance;
    this.messageBondType = messageBondType;
    this.messageEthnicity = messageEthnicity;
    this.messageEyeColour = messageEyeColour;
    this.messageHairStyleColour = messageHairStyleColour;
    this.clFilter = clFilter;
    this.chatContentLayout = chatContentLayout;
    this.chatSummaryTraitsLayout = chatSummaryTraitsLayout;
    this.detailsCard = detailsCard;
    this.clCharacterInfo = clCharacterInfo;
    this.nsfw = nsfw;
    this.chatSummaryAvatar = chatSummaryAvatar;
    this.profilePic = profilePic;
    this.textMessageComposer = textMessageComposer;
    this.avatarLarge = avatarLarge;
    this.textWelcomeCaption = textWelcomeCaption;
    this.textWelcomeTitle = textWelcomeTitle;
    this.subtitleText = subtitleText;
    this.avatarSmall = avatarSmall;
    this.clCharacterRecyclerView = clCharacterRecyclerView;
    this.contentFrame = contentFrame;
    this.chatAvatarLock = chatAvatarLock;
    this.clCharacterLoading = clCharacterLoading;
    this.clCharacterLoadingProgressCircular = clCharacterLoadingProgressCircular;
    this.clCharacterLoadingProgressHorizontal = clCharacterLoadingProgressHorizontal;
    this.characterRecyclerView = characterRecyclerView;
    this.messageLayout = messageLayout;
    this.characterTag = characterTag;
    this.tvFilterRecyclerView = tvFilterRecyclerView;
    this.characterTagParent = characterTagParent;
    this.decline = decline;
    this.errorNoInternetOverlay = errorNoInternetOverlay;
    this.footerText = footerText;
    this.errorNoInternetTextMessage = errorNoInternetTextMessage;
    this.errorNoInternetTextTitle = errorNoInternetTextTitle;
  }

  /**
   * Returns the first constructor argument unchanged, typed as View as the ViewBinding contract
   * declares.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
