/*
 * Shows one of five kinds of rows in a RecyclerView, chosen once by which constructor runs; each
 * constructor fixes viewType and a diff callback, and stores its callback or Context in source and
 * extra. viewType alone, not RecyclerView's per-position type, drives list submission, view
 * inflation and binding, so one instance holds a single kind of item. onCreateViewHolder inflates
 * the row layout, checks that each required child exists and wraps it in the matching binding and
 * holder; onBindViewHolder casts the item at a position and fills that row. extra also carries
 * selection state read during binding: a selected category id for categories and a list of
 * selected tags for tags.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.i0_2
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

import app.helpers.LanguageManager
import app.interop.ClickExtensions
import app.ralverio.IntimacyLevelItem
import app.ralverio.UnlockViewHolder
import app.mycharacter.glue.MyCharacterInsetsClickHandler
import app.mycharacter.list.MyCharacterClickListener
import app.mycharacter.list.MyCharacterViewHolder
import app.createcharacter.CreateCharacterCallback
import app.presentation.callbacks.LambdaDispatcher
import app.cache.dao.DaoLambda
import app.callbacks.FragmentCallback
import ui.scenario.ScenarioUiState
import ui.scenario.ScenarioViewHolder

import app.ui.ViewHelper
import app.ui.binding.CardViewBinding
import app.ui.binding.GemsBinding
import app.ui.binding.MyCharacterBinding
import app.ui.binding.RewardActionBinding
import app.ui.binding.ScenarioBinding

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * One adapter for several lists; [viewType] picks the list:
 * 0 categories, 1 tags, 2 intimacy levels, 3 own characters, 4 scenarios.
 */
class MixedListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Fixed by the constructor (0 to 4) and read by submitList, onCreateViewHolder and
     * onBindViewHolder; a value outside 0 to 3 takes the scenario branches.
     */
    val viewType: Int
    /**
     * Holds something different for each viewType: the selected category id (null until assigned)
     * for 0, the selected tags list for 1, a LambdaDispatcher for 2, a
     * MyCharacterInsetsClickHandler for 3 and a DaoLambda for 4. It is public and mutable, and the
     * adapter casts it per viewType, so assigning a value of another type makes the next create or
     * bind throw ClassCastException.
     */
    var extra: Any? = null
    /**
     * Either a click callback (viewType 0 and 3) or a Context (2 and 4); onCreateViewHolder casts
     * it to whatever the chosen branch needs.
     */
    val source: Any

    constructor(onCategoryClick: CreateCharacterCallback) : super(
        ItemDiffCallback(1)
    ) {
        this.viewType = 0
        this.source = onCategoryClick
    }

    constructor(onFilterItemClick: CreateCharacterCallback, flag: Byte) : super(
        ItemDiffCallback(2)
    ) {
        this.viewType = 1
        this.source = onFilterItemClick
        // Tag selection starts empty, so every tag button binds unselected until tags are added to
        // this list and the rows are rebound.
        this.extra = ArrayList<Any?>()
    }

    constructor(menuClick: FragmentCallback, clickChatCharacter: MyCharacterInsetsClickHandler) : super(
        ItemDiffCallback(10)
    ) {
        this.viewType = 3
        this.source = menuClick
        // Both the menu callback and the chat click handler go to the MyCharacterViewHolder
        // created for each row.
        this.extra = clickChatCharacter
    }

    constructor(context: Context, onUnlockClickListener: LambdaDispatcher) : super(
        ItemDiffCallback(9)
    ) {
        // Told apart from the scenario constructor only by the type of the second argument.
        this.viewType = 2
        this.source = context
        this.extra = onUnlockClickListener
    }

    constructor(context: Context, onScenarioClickListener: DaoLambda) : super(
        ItemDiffCallback(11)
    ) {
        this.viewType = 4
        this.source = context
        this.extra = onScenarioClickListener
    }

    // The item at a position, for the rows' click handlers (ClickDispatcher, LambdaDispatcher).
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * Any item in a category list that is not a CategoryResponse fails the cast and throws
     * ClassCastException. Other lists are passed on unchanged, including null, which ListAdapter
     * treats as an empty list.
     */
    override fun submitList(list: List<Any>?) {
        when (this.viewType) {
            0 -> {
                // Categories are submitted as copies; a null list becomes an empty one
                val list2: MutableList<Any> = ArrayList<Any>()
                if (list != null) {
                    for (category in list) {
                        list2.add((category as CategoryResponse).copy())
                    }
                }
                super.submitList(list2)
                return
            }
            else -> {
                super.submitList(list)
                return
            }
        }
    }

    /**
     * The viewType argument is ignored; this.viewType picks the layout, so every holder this
     * adapter makes is of one class. Each branch inflates without attaching to parent and throws
     * NullPointerException naming the first required child id it cannot find.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tag_category_create, parent, false)
                val label = ViewBindings.findChildViewById(view, R.id.category) as TextView?
                if (label == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.category
                        )
                    ))
                }
                // The root CardView is passed both as root and as the container that later
                // receives the click listener.
                val cardView = view as CardView
                val inflate = CardViewBinding(cardView, label, cardView, 2)
                return CategoryViewHolder(
                    inflate,
                    source as CreateCharacterCallback
                )
            }
            1 -> {
                // Tag rows use a generated binding, so no manual child lookup is done here; the
                // holder gets a LambdaDispatcher wrapping this adapter for its button click.
                return TagViewHolder(
                    GemsBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent
                    ),
                    LambdaDispatcher(this, 3)
                )
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_intimacy_level, parent, false)
                // missingId is moved forward just before each lookup, so the exception names the
                // child that failed. If iv_checkmark is absent, for example, missingId is
                // R.id.iv_checkmark when the throw at the end of the branch runs.
                var missingId = R.id.dividerView
                val findViewById: View? = ViewBindings.findChildViewById(view, R.id.dividerView)
                if (findViewById != null) {
                    missingId = R.id.iv_checkmark
                    val imageView = ViewBindings.findChildViewById(view, R.id.iv_checkmark) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.iv_heart_icon
                        val imageView2 = ViewBindings.findChildViewById(view, R.id.iv_heart_icon) as ImageView?
                        if (imageView2 != null) {
                            missingId = R.id.tv_level_name
                            val textView = ViewBindings.findChildViewById(view, R.id.tv_level_name) as TextView?
                            if (textView != null) {
                                missingId = R.id.tv_reward
                                val textView2 = ViewBindings.findChildViewById(view, R.id.tv_reward) as TextView?
                                if (textView2 != null) {
                                    missingId = R.id.tv_score_requirement
                                    val textView3 = ViewBindings.findChildViewById(view, R.id.tv_score_requirement) as TextView?
                                    if (textView3 != null) {
                                        val layout = view as RelativeLayout
                                        val rewardBinding = RewardActionBinding(
                                            layout, findViewById, imageView, imageView2, textView, textView2, textView3
                                        )
                                        // The casts depend on the (Context, LambdaDispatcher)
                                        // constructor having run; they fail if extra was later
                                        // replaced.
                                        return UnlockViewHolder(
                                            source as Context,
                                            rewardBinding,
                                            (extra as LambdaDispatcher)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        missingId
                    )
                ))
            }
            // All six ids, btnChat and shadowView included, must be present in item_my_character
            // or this branch throws.
            3 -> {
                val view2 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_character, parent, false)
                var missingId = R.id.btnChat
                val imageView3 = ViewBindings.findChildViewById(view2, R.id.btnChat) as AppCompatImageView?
                if (imageView3 != null) {
                    missingId = R.id.btnMenu
                    val imageView4 = ViewBindings.findChildViewById(view2, R.id.btnMenu) as AppCompatImageView?
                    if (imageView4 != null) {
                        missingId = R.id.ivCharacterImage
                        val imageFilterView = ViewBindings.findChildViewById(view2, R.id.ivCharacterImage) as ImageFilterView?
                        if (imageFilterView != null) {
                            missingId = R.id.shadowView
                            val imageFilterView2 = ViewBindings.findChildViewById(view2, R.id.shadowView) as ImageFilterView?
                            if (imageFilterView2 != null) {
                                missingId = R.id.tvCharacterDescription
                                val textView4 = ViewBindings.findChildViewById(view2, R.id.tvCharacterDescription) as TextView?
                                if (textView4 != null) {
                                    missingId = R.id.tvCharacterName
                                    val textView5 = ViewBindings.findChildViewById(view2, R.id.tvCharacterName) as TextView?
                                    if (textView5 != null) {
                                        val constraint = view2 as ConstraintLayout
                                        val myCharacterBinding = MyCharacterBinding(
                                            constraint, imageView4, imageFilterView, textView4, textView5, 1
                                        )
                                        return MyCharacterViewHolder(
                                            myCharacterBinding,
                                            source as FragmentCallback,
                                            extra as MyCharacterInsetsClickHandler
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(
                    view2.resources.getResourceName(
                        missingId
                    )
                ))
            }
            else -> {
                // Handles viewType 4. The Context from source is given to ScenarioViewHolder
                // together with this adapter.
                val context = source as Context
                val view3 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_scenario, parent, false)
                var missingId = R.id.costContainer
                val costContainer = ViewBindings.findChildViewById(view3, R.id.costContainer) as TextView?
                if (costContainer != null) {
                    missingId = R.id.desScenario
                    val descScenario = ViewBindings.findChildViewById(view3, R.id.desScenario) as TextView?
                    if (descScenario != null) {
                        missingId = R.id.frStatus
                        val frStatus = ViewBindings.findChildViewById(view3, R.id.frStatus) as FrameLayout?
                        if (frStatus != null) {
                            missingId = R.id.imgSelectedCheck
                            val selectedCheck = ViewBindings.findChildViewById(view3, R.id.imgSelectedCheck) as ImageView?
                            if (selectedCheck != null) {
                                missingId = R.id.titleScenario
                                val titleScenario = ViewBindings.findChildViewById(view3, R.id.titleScenario) as TextView?
                                if (titleScenario != null) {
                                    val frameLayout = view3 as MaterialCardView
                                    val scenarioBinding = ScenarioBinding(
                                        frameLayout, costContainer, descScenario, frStatus, selectedCheck, titleScenario
                                    )
                                    return ScenarioViewHolder(this, context, scenarioBinding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(
                    view3.resources.getResourceName(
                        missingId
                    )
                ))
            }
        }
    }

    /**
     * Casts the holder and the item to the types that the same viewType branch created and
     * submitted; mixing item types within one list throws ClassCastException. Every branch sets
     * each view state it touches on every bind, so recycled rows do not keep an earlier row's
     * look.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder: CategoryViewHolder
        val categoryResponse: CategoryResponse
        val selectedCategoryId: Int?
        var z = false
        val binding: CardViewBinding

        when (this.viewType) {
            0 -> {
                categoryViewHolder = holder as CategoryViewHolder
                categoryResponse = getItem(position) as CategoryResponse
                // An Int or null is expected here; the category whose cateId equals it gets the
                // selected look.
                selectedCategoryId = extra as Int?
                binding = categoryViewHolder.binding
                val categoryName = binding.label
                val rootCardView = binding.root as CardView
                val bgColorResId: Int
                categoryName.setText(categoryResponse.cateName ?: "")
                // Selected rows get a white card with dark text (color_242424); the rest get a
                // white15 card with white text.
                if (categoryResponse.cateId == selectedCategoryId) {
                    bgColorResId = R.color.white
                } else {
                    bgColorResId = R.color.white15
                }
                rootCardView.setCardBackgroundColor(rootCardView.context.getColor(bgColorResId))
                if (categoryResponse.cateId == selectedCategoryId) {
                    categoryName.setTextColor(rootCardView.context.getColor(R.color.color_242424))
                } else {
                    categoryName.setTextColor(rootCardView.context.getColor(R.color.white))
                }
                (binding.container as CardView).setOnClickListener(
                    ClickDispatcher(
                        0,
                        categoryViewHolder,
                        categoryResponse
                    )
                )
            }
            1 -> {
                val tagViewHolder = holder as TagViewHolder
                val dataTagResponse = getItem(position) as DataTagResponse
                val selectedTags = extra as ArrayList<DataTagResponse>

                // Matching is by id, not object identity, so a tag from a fresh server response
                // still shows as selected. With selected ids 3 and 7, the row for id 7 sets z to
                // true and stops scanning; the row for id 5 stays unselected.
                if (selectedTags.isNotEmpty()) {
                    for (tag in selectedTags) {
                        if (tag.id == dataTagResponse.id) {
                            z = true
                            break
                        }
                    }
                }
                val tagViewBinding = tagViewHolder.binding
                (tagViewBinding.numGems as AppCompatButton).setText(dataTagResponse.name)
                (tagViewBinding.numGems as AppCompatButton).setSelected(z)
            }
            2 -> {
                val unlockViewHolder = holder as UnlockViewHolder
                var isLastItem = false
                // Only the final row hides actionContainer: with 5 items, position 4 gets
                // visibility 8 (GONE) and positions 0 to 3 get 0 (VISIBLE).
                if (position == itemCount - 1) {
                    isLastItem = true
                }

                val intimacyLevelItem = getItem(position) as IntimacyLevelItem
                val intimacyLevel = intimacyLevelItem.levelData
                val binding = unlockViewHolder.binding
                val language = LanguageManager.currentLanguage
                // Strings for this row are resolved through the context returned by
                // LanguageManager.attachLocale rather than through the holder's own context.
                val localizedContext = LanguageManager.attachLocale(unlockViewHolder.context)
                val heartIcon = binding.loadingIndicator as ImageView
                val checkmarkIcon = binding.icon
                val gemsText = binding.title

                heartIcon.setImageResource(intimacyLevel.iconResId)
                // lvl_s_s receives the level number as a string and the title, for example "3" and
                // the level's title for level 3.
                binding.gemReward.setText(
                    localizedContext.getString(
                        R.string.lvl_s_s, *arrayOf<Any?>(
                            intimacyLevel.level.toString(), intimacyLevel.title
                        )
                    )
                )
                binding.txtAction.setText(
                    localizedContext.getString(
                        R.string.intimacy_score_of_s_or_more,
                        *arrayOf<Any?>(intimacyLevel.scoreRequired.toString())
                    )
                )
                binding.actionContainer.setVisibility(if (isLastItem) 8 else 0)

                // Only status ordinals 0 and 1 are handled; any other ordinal throws.
                val ordinal = intimacyLevelItem.status.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw i0_2(0)
                    }
                    // Ordinal 1 hides the checkmark, shows the gem cost and makes it clickable
                    // through a ClickDispatcher that carries the level data and the holder.
                    checkmarkIcon.setVisibility(8)
                    gemsText.setVisibility(0)
                    gemsText.setText(intimacyLevel.gemRequired.toString())
                    ClickExtensions.setClickListener(gemsText, ClickDispatcher(6, intimacyLevel, unlockViewHolder))
                } else {
                    // Ordinal 0 shows the checkmark and hides the cost. Clearing the click
                    // listener stops a recycled holder from keeping the listener set by an earlier
                    // ordinal-1 row.
                    checkmarkIcon.setVisibility(0)
                    gemsText.setVisibility(8)
                    gemsText.setOnClickListener(null)
                }
            }
            3 -> {
                val view3 = holder as MyCharacterViewHolder
                // The item is treated as nullable, so name and introduction fall back to empty
                // text and Glide receives a null model.
                val character = getItem(position) as DataListCharacterResponse?
                val binding2 = view3.binding
                val characterNameText = binding2.name
                val rootContainer = binding2.root as ConstraintLayout
                characterNameText.setText(character?.name ?: "")
                binding2.description.setText(character?.introduction ?: "")
                // Decodes at most 540x960 (AT_MOST downsampling) and then center-crops.
                // DiskCacheStrategy.NONE skips the disk cache, so a row reloads from the link when
                // the image is not in memory. The default character drawable is shown while
                // loading and on failure.
                Glide.with(rootContainer.context).load(character?.image_link)
                    .override(540, 960)
                    .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(CenterCrop())
                            .placeholder(R.drawable.img_default_character)
                            .error(R.drawable.img_default_character)
                    ).into(binding2.image as ImageFilterView)
                (binding2.menuButton as AppCompatImageView).setOnClickListener(
                    MyCharacterClickListener(
                        character,
                        view3,
                        0
                    )
                )
                rootContainer.setOnClickListener(
                    MyCharacterClickListener(
                        character,
                        view3,
                        1
                    )
                )
            }
            else -> {
                val scenarioViewHolder = holder as ScenarioViewHolder
                // Title and description come from string resource ids on the scenario and are
                // resolved through the locale-attached context, as in the intimacy rows.
                val scenarioUiState = getItem(position) as ScenarioUiState
                val language2 = LanguageManager.currentLanguage
                val localizedContext2 = LanguageManager.attachLocale(scenarioViewHolder.context)
                val scenarioBinding = scenarioViewHolder.binding
                val scenarioItem = scenarioUiState.scenario

                scenarioBinding.title.setText(
                    localizedContext2.getString(
                        scenarioItem.titleRes
                    )
                )
                scenarioBinding.description.setText(
                    localizedContext2.getString(scenarioItem.descriptionRes)
                )

                val selectedCheckIcon = scenarioBinding.selectedCheck
                // The check mark shows only for the selected scenario.
                if (scenarioUiState.isSelected) {
                    ViewHelper.setVisible(selectedCheckIcon)
                } else {
                    ViewHelper.setGone(selectedCheckIcon)
                }

                // The cost is shown only for scenarios that are neither unlocked nor selected
                val costContainerView = scenarioBinding.costContainer
                if (scenarioUiState.isUnlocked || scenarioUiState.isSelected) {
                    z = true
                }
                // z is false on entry to every bind, so the cost is visible only when the scenario
                // is neither unlocked nor selected. For example, an unlocked but unselected
                // scenario hides it.
                if (!z) {
                    ViewHelper.setVisible(costContainerView)
                } else {
                    ViewHelper.setGone(costContainerView)
                }
                // The gem count text is set even when the container is gone, so it is already
                // correct if the row is later shown.
                costContainerView.setText(scenarioItem.gems.toString())
            }
        }
    }
}
