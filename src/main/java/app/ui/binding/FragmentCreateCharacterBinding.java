/*
 * Looks up the create character form's views once, right after inflation, and exposes them as
 * public final fields. Each view is first found by id under the root ConstraintLayout. A second
 * set of fields is then pointed at views already found, so one widget can be reached under two
 * names, and a change made through either name shows on the same view. Callers either inflate the
 * layout with inflate or pass an existing root to bind; both end in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of fragment_create_character.xml under the names the create character screen reads. */
public final class FragmentCreateCharacterBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final EditText ageEdt, etAvatarDes, etCharacterName, etCharacterRelationship, etIntro,
      etLanguageCharacteristics, etPersonality, etPreview;
  public final View bgContinue;
  public final ImageView btnBack, deleteChacterPhoto, deleteReferencePhoto, imgGenCharacter;
  public final FrameLayout btnContinue, btnGenerate, photoContainer;
  public final TextView btnFemale, btnMale, btnNonBinary, labelAge, labelCategory,
      labelCharacterName, labelCharacterPhoto, labelGender, labelStyle, titleToolBar, txtContinue;
  public final AppCompatTextView btnRandomDes, btnRandomName;
  public final LinearLayout groupBtn, groupCharacterPhoto, groupCreateCharacter, groupGeneratePhoto,
      toolBar;
  public final RecyclerView listVisualStyle, rcvMediaResult, rvCategory, rvStyleTag;
  // The views the form's state collector renders (CreateCharacterStateCollector), some under the
  // names above: the inputs, the gender buttons, the loading, the generate button's label and
  // cost, the random buttons' progress, the reference photo, the avatars and the results.
  public final EditText nameInput, inputField, introInput, personalityInput, languageAccentInput,
      relationshipInput, talkStyleInput, referenceDescriptionInput;
  public final TextView buttonPrimary, buttonSecondary, buttonTertiary, errorText, emptyText, tvPhoto,
      desReferencePhoto;
  public final View loadingOverlay, groupGems, cardSecondary, bottomPanel;
  public final ProgressBar randomProgressBar, randomDesProgress;
  public final ImageView icAddPhoto, avatarSmall, avatarLarge, iconStart;
  public final RecyclerView resultImageGen;
  public final NestedScrollView scrollContent;

  /**
   * Runs every lookup in order: first the views named after their ids, then the aliases. The
   * aliases must come second because they copy fields set above. Each lookup uses findViewById,
   * which returns null when the id is not under root, so a view absent from the layout leaves its
   * field null instead of stopping construction.
   */
  private FragmentCreateCharacterBinding(ConstraintLayout root) {
    this.root = root;
    ageEdt = root.findViewById(R.id.age_edt);
    etAvatarDes = root.findViewById(R.id.et_avatar_des);
    etCharacterName = root.findViewById(R.id.et_character_name);
    etCharacterRelationship = root.findViewById(R.id.et_character_relationship);
    etIntro = root.findViewById(R.id.et_intro);
    etLanguageCharacteristics = root.findViewById(R.id.et_language_characteristics);
    etPersonality = root.findViewById(R.id.et_personality);
    etPreview = root.findViewById(R.id.et_preview);
    bgContinue = root.findViewById(R.id.bg_continue);
    btnBack = root.findViewById(R.id.btn_back);
    deleteChacterPhoto = root.findViewById(R.id.delete_chacter_photo);
    deleteReferencePhoto = root.findViewById(R.id.delete_reference_photo);
    imgGenCharacter = root.findViewById(R.id.img_gen_character);
    btnContinue = root.findViewById(R.id.btn_continue);
    btnGenerate = root.findViewById(R.id.btn_generate);
    photoContainer = root.findViewById(R.id.photo_container);
    btnFemale = root.findViewById(R.id.btn_female);
    btnMale = root.findViewById(R.id.btn_male);
    btnNonBinary = root.findViewById(R.id.btn_non_binary);
    labelAge = root.findViewById(R.id.label_age);
    labelCategory = root.findViewById(R.id.label_category);
    labelCharacterName = root.findViewById(R.id.label_character_name);
    labelCharacterPhoto = root.findViewById(R.id.label_character_photo);
    labelGender = root.findViewById(R.id.label_gender);
    labelStyle = root.findViewById(R.id.label_style);
    titleToolBar = root.findViewById(R.id.title_tool_bar);
    txtContinue = root.findViewById(R.id.txt_continue);
    btnRandomDes = root.findViewById(R.id.btn_random_des);
    btnRandomName = root.findViewById(R.id.btn_random_name);
    groupBtn = root.findViewById(R.id.group_btn);
    groupCharacterPhoto = root.findViewById(R.id.group_character_photo);
    groupCreateCharacter = root.findViewById(R.id.group_create_character);
    groupGeneratePhoto = root.findViewById(R.id.group_generate_photo);
    toolBar = root.findViewById(R.id.tool_bar);
    listVisualStyle = root.findViewById(R.id.list_visual_style);
    rcvMediaResult = root.findViewById(R.id.rcv_media_result);
    rvCategory = root.findViewById(R.id.rv_category);
    rvStyleTag = root.findViewById(R.id.rv_style_tag);
    // From here on most fields reuse a view found above; for instance nameInput and
    // etCharacterName hold the same EditText, so text set through one is read back through the
    // other.
    nameInput = etCharacterName;
    inputField = etPreview;
    introInput = etIntro;
    personalityInput = etPersonality;
    languageAccentInput = etLanguageCharacteristics;
    relationshipInput = etCharacterRelationship;
    // The talk-style input has no field of its own above, so it is looked up here.
    talkStyleInput = root.findViewById(R.id.et_talk_style);
    referenceDescriptionInput = etAvatarDes;
    // The gender buttons take generic names: buttonPrimary is the female button, buttonSecondary
    // the male one and buttonTertiary the non-binary one.
    buttonSecondary = btnMale;
    buttonPrimary = btnFemale;
    buttonTertiary = btnNonBinary;
    // errorText and emptyText are found by the ids txt_generate and txt_gem_cost, so their field
    // names do not match their ids; search the layout by id when changing them.
    errorText = root.findViewById(R.id.txt_generate);
    emptyText = root.findViewById(R.id.txt_gem_cost);
    tvPhoto = root.findViewById(R.id.tv_photo);
    desReferencePhoto = root.findViewById(R.id.des_reference_photo);
    loadingOverlay = root.findViewById(R.id.loading_overlay);
    groupGems = root.findViewById(R.id.group_gems);
    // cardSecondary and bottomPanel both point at the generate button frame, so hiding or showing
    // either one changes the same view.
    cardSecondary = btnGenerate;
    bottomPanel = btnGenerate;
    randomProgressBar = root.findViewById(R.id.random_progress_bar);
    randomDesProgress = root.findViewById(R.id.random_des_progress);
    icAddPhoto = root.findViewById(R.id.ic_add_photo);
    avatarSmall = root.findViewById(R.id.avatar_small);
    // avatarLarge is the generated-character image and iconStart is deleteChacterPhoto.
    // resultImageGen is the same RecyclerView as rcvMediaResult, so setting an adapter through
    // either name replaces the one set through the other.
    avatarLarge = imgGenCharacter;
    iconStart = deleteChacterPhoto;
    resultImageGen = rcvMediaResult;
    scrollContent = root.findViewById(R.id.scroll_content);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is not in any hierarchy
   * yet and the caller must add it. With no parent, the root's own layout_ attributes are not
   * applied.
   */
  public static FragmentCreateCharacterBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_create_character, null, false));
  }

  /**
   * Casts the given view to ConstraintLayout, so a root of any other type throws
   * ClassCastException; no view is checked for presence.
   */
  public static FragmentCreateCharacterBinding bind(View root) {
    return new FragmentCreateCharacterBinding((ConstraintLayout) root);
  }
}
