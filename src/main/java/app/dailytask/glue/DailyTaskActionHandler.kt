/*
 * Routes two kinds of input from the daily-task screen, chosen by kind: kind 0 receives window
 * insets and kind 1, which DailyTaskStateRenderer attaches to every task item, receives a clicked
 * TaskReward. A reward is handled first by its id, then by its StatusTaskReward. A not-complete
 * task either starts the reward-ad flow, returns to the calling activity or opens a login dialog,
 * a complete task sends an event to the view model, and a claimed task passes a limit message to
 * i_2.B. For the ad task, RewardAdStateCollector takes over whenever this handler has to load the
 * ad first.
 */
package app.dailytask.glue

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import androidx.core.graphics.Insets as MainEvent
import app.ui.ViewHelper
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.facebook.appevents.i_2

/**
 * Kind 0 applies insets to the toolbar and the task list; any other kind handles a click on a
 * task reward according to its id and current [StatusTaskReward].
 */
class DailyTaskActionHandler(
    val fragment: DailyTaskFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * The type of p1 depends on kind, so a handler built with the wrong kind fails its cast with a
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Insets is imported under the alias MainEvent; left, top and right become margins
                // with a bottom margin of 0, while the bottom inset becomes list padding.
                val event = p1 as MainEvent
                ViewHelper.setMarginsWithStartEnd(
                    fragment.binding.f, event.left, event.top, event.right, 0
                )
                (fragment.binding.d.d as RecyclerView).setPadding(0, 0, 0, event.bottom)
            }
            else -> {
                val reward = p1 as TaskReward
                // Only ids 0, 1, 2 and 4 have branches; any other id, such as 3, is ignored.
                when (reward.id) {
                    0 -> {
                        when (reward.status) {
                            StatusTaskReward.NotComplete -> {
                                // The ad state decides whether the ad can be shown now or must be
                                // loaded first.
                                when (AdManager.rewardAd.state.value) {
                                    Ads.State.NONE,
                                    Ads.State.LOADING,
                                    Ads.State.LOAD_ERROR,
                                    Ads.State.SHOW_ERROR,
                                    -> {
                                        // After the load starts, PopupCommand goes to the view
                                        // model; RewardAdStateCollector shows the ad once the
                                        // state reaches LOADED, but only while task 0 is still
                                        // NotComplete and its isLoading is set.
                                        AdManager.rewardAd.load(fragment.requireActivity())
                                        fragment.viewModel.onEvent(PopupCommand)
                                    }
                                    is Ads.State.SHOWING -> {}
                                    is Ads.State.LOADED -> {
                                        // Callback kind 0 marks a show started from a tap, as
                                        // opposed to kinds 1 and 2 used by the two collectors.
                                        AdManager.rewardAd.showAndReward(
                                            fragment.requireActivity(),
                                            RewardAdCallback(fragment, 0),
                                        )
                                    }
                                }
                            }
                            StatusTaskReward.Complete -> {}
                            StatusTaskReward.Claimed -> {
                                // The ad task uses its own limit message; ids 1, 2 and 4 share
                                // toast_limit_reward.
                                i_2.B(fragment, R.string.toast_limit_reward_ads)
                            }
                        }
                    }
                    1 -> {
                        when (reward.status) {
                            StatusTaskReward.NotComplete -> {
                                // The extra repeats the reward id, 1 here and 2 in the next
                                // branch, so the caller can tell which task sent the user back.
                                val intent = Intent().apply {
                                    putExtra(
                                        "NAVIGATION_FROM_DAILY_TASK",
                                        1,
                                    )
                                }
                                // The result has to be set before finish so that it goes back to
                                // the caller when the activity closes.
                                fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
                                fragment.requireActivity().finish()
                            }
                            StatusTaskReward.Complete -> {
                                // Each id sends its own event object when complete:
                                // ShowCharacterCommand here, CharacterAction for id 2 and
                                // OnboardNativeFullFragment2 for id 4.
                                fragment.viewModel.onEvent(ShowCharacterCommand)
                            }
                            StatusTaskReward.Claimed -> {
                                i_2.B(fragment, R.string.toast_limit_reward)
                            }
                        }
                    }
                    2 -> {
                        when (reward.status) {
                            StatusTaskReward.NotComplete -> {
                                val intent = Intent().apply {
                                    putExtra(
                                        "NAVIGATION_FROM_DAILY_TASK",
                                        2,
                                    )
                                }
                                fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
                                fragment.requireActivity().finish()
                            }
                            StatusTaskReward.Complete -> {
                                fragment.viewModel.onEvent(CharacterAction)
                            }
                            StatusTaskReward.Claimed -> {
                                i_2.B(fragment, R.string.toast_limit_reward)
                            }
                        }
                    }
                    4 -> {
                        when (reward.status) {
                            StatusTaskReward.NotComplete -> {
                                // Unlike ids 1 and 2, a not-complete id 4 stays on this screen and
                                // opens LoginGoogleDialog.
                                LoginGoogleDialog().show(fragment)
                            }
                            StatusTaskReward.Complete -> {
                                fragment.viewModel.onEvent(OnboardNativeFullFragment2)
                            }
                            StatusTaskReward.Claimed -> {
                                i_2.B(fragment, R.string.toast_limit_reward)
                            }
                        }
                    }
                }
            }
        }
    }
}
