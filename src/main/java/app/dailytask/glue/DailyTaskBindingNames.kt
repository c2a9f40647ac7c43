/*
 * Each getter gives the daily task page's binding, its daily-reward card and its task card a
 * letter-named property that returns one generated view or nested binding, so code reading those
 * letters reaches the views the layout inflated.
 */
package app.dailytask.glue

import android.view.View
import app.ui.binding.CardViewBinding
import databinding.DailyRewardBinding
import databinding.FragmentDailyTaskBinding

/* The daily task page's views under the field names its decompiled collectors read (R8's letters, in field order). */

val FragmentDailyTaskBinding.c: DailyRewardBinding get() = dailyReward
val FragmentDailyTaskBinding.d: CardViewBinding get() = taskReward
val FragmentDailyTaskBinding.e get() = titleToolbar
val FragmentDailyTaskBinding.f get() = toolbar

val DailyRewardBinding.a: View get() = root
val DailyRewardBinding.b get() = btnClaimed
val DailyRewardBinding.c get() = checkIn
val DailyRewardBinding.d get() = checkInWithRewardAd
val DailyRewardBinding.e get() = checkInWithSubscription
val DailyRewardBinding.f get() = currentGem
val DailyRewardBinding.g get() = layoutCheckIn
val DailyRewardBinding.i get() = tvTitleDailyReward
val DailyRewardBinding.j get() = txtBalance

/**
 * Root and container are typed as View, so callers see only View's members.
 */
val CardViewBinding.b: View get() = root
val CardViewBinding.c get() = label
val CardViewBinding.d: View get() = container
