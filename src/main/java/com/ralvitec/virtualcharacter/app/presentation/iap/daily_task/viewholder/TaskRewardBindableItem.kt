/*
 * Shows one reward task as a Groupie row with a styled title, a gem amount and an action button
 * whose look follows the task's status. bind builds a title in which only the description is muted
 * and shrunk. It shows either a spinner or the button text depending on isLoading, and wires the
 * button to onAction. isSameAs keys rows on id plus description, and hasSameContentAs rebinds a
 * kept row when its status, button text or loading flag changes. invokeAction in the companion
 * fires the same callback for handlers outside the row.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import compat.ColorResolver
import app.ui.binding.TaskRewardItemBinding
import extensions.setInvisible
import extensions.setVisible

class TaskRewardBindableItem(
    val context: Context,
    val taskReward: TaskReward,
    var onAction: (TaskReward) -> Unit
) :
    BindableItem<TaskRewardItemBinding>() {

    override fun bind(binding: TaskRewardItemBinding, position: Int) {
        val icon = binding.icon
        val loading = binding.loading
        val btnAction = binding.action
        val txtAction = binding.txtAction
        icon.setImageResource(taskReward.idResIcon)
        // The builder receives the title, a space, then the description. For example, the title
        // "Watch" plus a space has length 6, so start is 6 and a four-character description is
        // styled over range 6 to 10.
        val spannableString = SpannableStringBuilder()
        spannableString.append(taskReward.title + " ")
        val descNeedStyle = arrayOf(
            ForegroundColorSpan(ColorResolver.getColor(context, R.color.text_primary_60)),
            RelativeSizeSpan(0.8f)
        )
        val start = spannableString.length
        spannableString.append(taskReward.description)
        // Each span covers start to the current end of the builder, which is the description only,
        // so the title keeps the TextView's default colour and size.
        descNeedStyle.forEach {
            spannableString.setSpan(it, start, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Copying into an immutable SpannedString means later edits to the builder cannot alter
        // the text already set on the view.
        val title = SpannedString(spannableString)
        binding.title.text = title
        binding.gemReward.text = context.getString(R.string.plus_gem, taskReward.gemReward)
        txtAction.text = taskReward.buttonText
        // Exactly one of the spinner and the button text is visible. Both branches set both views
        // so that a recycled row resets correctly.
        if (taskReward.isLoading) {
            loading.setVisible()
            txtAction.setInvisible()
        } else {
            loading.setInvisible()
            txtAction.setVisible()
        }
        // Each status picks a background and a text colour together. Since all three branches set
        // both, a reused row never mixes the look of two states.
        when (taskReward.status) {
            StatusTaskReward.Complete -> {
                btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward)
                txtAction.setTextColor(ColorResolver.getColor(context, R.color.text_premium))
            }

            StatusTaskReward.NotComplete -> {
                btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward_2)
                txtAction.setTextColor(ColorResolver.getColor(context, R.color._text_primary))
            }

            StatusTaskReward.Claimed -> {
                btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward_3)
                txtAction.setTextColor(ColorResolver.getColor(context, R.color._text_secondary))
            }
        }
        // The listener is replaced on every bind and reads the onAction property only at click
        // time, so reassigning onAction after binding still takes effect.
        btnAction.setOnClickListener {
            onAction(taskReward)
        }
    }

    /**
     * Content here means id, description, status, button text and loading state. Title, icon and
     * gem amount are not compared, so a change limited to them does not rebind the row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? TaskRewardBindableItem)?.taskReward?.let {
            taskReward.id == it.id
                    && taskReward.description == other.taskReward.description
                    && taskReward.status == other.taskReward.status
                    && taskReward.buttonText == other.taskReward.buttonText
                    && taskReward.isLoading == other.taskReward.isLoading
        } ?: false
    }

    /**
     * Because description is part of identity, a changed description makes the diff treat the row
     * as a different item rather than updating it in place.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? TaskRewardBindableItem)?.taskReward?.let {
            taskReward.id == it.id
                    && taskReward.description == other.taskReward.description
        } ?: false
    }

    override fun getLayout(): Int {
        return R.layout.item_task_reward
    }

    /**
     * The lookups run in order: action, gem_reward, icon, loading, title, txt_action. missingId
     * advances before each one, so the exception names the first absent view, and a
     * non-LinearLayout root fails at the cast.
     */
    override fun initializeViewBinding(view: View): TaskRewardItemBinding {
        // Look up each child view; report the first one that is missing
        var missingId = R.id.action
        val action = ViewBindings.findChildViewById(view, R.id.action) as FrameLayout?
        if (action != null) {
            missingId = R.id.gem_reward
            val gemReward = ViewBindings.findChildViewById(view, R.id.gem_reward) as TextView?
            if (gemReward != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.loading
                    val loading = ViewBindings.findChildViewById(view, R.id.loading) as CircularProgressIndicator?
                    if (loading != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.txt_action
                            val txtAction = ViewBindings.findChildViewById(view, R.id.txt_action) as TextView?
                            if (txtAction != null) {
                                return TaskRewardItemBinding(
                                    view as LinearLayout,
                                    action,
                                    gemReward,
                                    icon,
                                    loading,
                                    title,
                                    txtAction
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * invokeAction takes the item explicitly, so a shared handler can fire that item's current
     * onAction with its own taskReward.
     */
    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun invokeAction(item: TaskRewardBindableItem, view: View) = item.onAction(item.taskReward)
    }
}
