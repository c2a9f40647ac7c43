/*
 * A FrameLayout that inflates the for_you_custom_view layout as its only child, binds that
 * layout's child views into a CustomImageSwipeBinding, and sets up the binding's listTag as a
 * horizontal list fed by PersonaTagAdapter. The init steps must run in this order, because the
 * adapter can only be attached once the binding exists. Four nullable function properties let
 * whoever holds the view plug in handlers for a character or for a tapped tag.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemDiffCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import androidx.viewbinding.ViewBindings
import h9.PersonaTagAdapter
import app.ui.binding.CustomImageSwipeBinding

/**
 * The suppression is set at class level, so ClickableViewAccessibility lint checks are silenced
 * for every member of this view.
 */
@SuppressLint("ClickableViewAccessibility")
class CustomImageSwipe(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    /**
     * Assigned once in init; construction fails with an exception if the layout lacks any required
     * child.
     */
    val binding: CustomImageSwipeBinding
    val personaTagAdapter: PersonaTagAdapter

    /**
     * These handlers stay null until the owner assigns them, so any caller must check for null
     * before invoking one.
     */
    var likeCharacter: ((DataPopularResponse) -> Unit)? = null
    var skipCharacter: ((DataPopularResponse) -> Unit)? = null
    var chatNowFun: ((DataPopularResponse) -> Unit)? = null
    /**
     * Receives the tapped tag, which may be null, together with the whole tag list it came from.
     */
    var onClickTagListener: ((PersonaTag?, List<PersonaTag>) -> Unit)? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        // Clears any existing children so that the inflated layout ends up as the only child of
        // this frame.
        removeAllViews()

        // Inflating with attachToRoot false returns the layout's own root rather than this
        // FrameLayout, which the ConstraintLayout cast below relies on; that is why addView is
        // called by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.for_you_custom_view, this, false)
        addView(view)

        // Looks up every child view; the id of the first missing one is reported.
        binding = run {
            var missingId = R.id.actionChatNow
            val actionChatNow = ViewBindings.findChildViewById(view, R.id.actionChatNow) as ImageFilterView?
            if (actionChatNow != null) {
                // The id is advanced before each lookup. For example, if actionChatNow and
                // actionClose are found but actionFavorite is not, missingId already holds
                // actionFavorite when the chain falls through.
                missingId = R.id.actionClose
                val actionClose = ViewBindings.findChildViewById(view, R.id.actionClose) as ImageFilterView?
                if (actionClose != null) {
                    missingId = R.id.actionFavorite
                    val actionFavorite = ViewBindings.findChildViewById(view, R.id.actionFavorite) as ImageFilterView?
                    if (actionFavorite != null) {
                        missingId = R.id.groupAction
                        // groupAction is only checked for presence; it is not passed into the
                        // binding.
                        if (ViewBindings.findChildViewById(view, R.id.groupAction) as LinearLayout? != null) {
                            missingId = R.id.imageItemCharacter
                            val imageItemCharacter = ViewBindings.findChildViewById(view, R.id.imageItemCharacter) as ImageFilterView?
                            if (imageItemCharacter != null) {
                                missingId = R.id.introlCharacter
                                val introlCharacter = ViewBindings.findChildViewById(view, R.id.introlCharacter) as TextView?
                                if (introlCharacter != null) {
                                    missingId = R.id.listTag
                                    val listTag = ViewBindings.findChildViewById(view, R.id.listTag) as RecyclerView?
                                    if (listTag != null) {
                                        missingId = R.id.nameAndAgeCharacter
                                        val nameAndAgeCharacter = ViewBindings.findChildViewById(view, R.id.nameAndAgeCharacter) as TextView?
                                        if (nameAndAgeCharacter != null) {
                                            missingId = R.id.videoItemCharacter
                                            val videoItemCharacter = ViewBindings.findChildViewById(view, R.id.videoItemCharacter) as ImageFilterView?
                                            if (videoItemCharacter != null) {
                                                // The layout's root must be a ConstraintLayout,
                                                // otherwise this cast throws a ClassCastException
                                                // even when every child was found.
                                                return@run CustomImageSwipeBinding(
                                                    view as ConstraintLayout,
                                                    actionChatNow,
                                                    actionClose,
                                                    actionFavorite,
                                                    imageItemCharacter,
                                                    introlCharacter,
                                                    listTag,
                                                    nameAndAgeCharacter,
                                                    videoItemCharacter
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null; getResourceName turns the id
            // into its full resource name for the message.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        // With an AsyncDifferConfig, list updates are diffed on a background executor before the
        // adapter is notified.
        personaTagAdapter = PersonaTagAdapter(
            AsyncDifferConfig.Builder(ItemDiffCallback<Any>(7)).build()
        )

        binding.apply {
            listTag.apply {
                // Tags scroll left to right, with reverseLayout set to false.
                this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                this.adapter = personaTagAdapter
                // This tells RecyclerView that adapter changes do not change the list's own size,
                // so item updates do not trigger a relayout of listTag.
                setHasFixedSize(true)
                // Keeps up to ten off-screen tag views ready for reuse before they return to the
                // shared pool.
                setItemViewCacheSize(10)
            }
        }

    }
}
