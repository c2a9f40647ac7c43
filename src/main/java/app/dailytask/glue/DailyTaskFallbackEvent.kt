package app.dailytask.glue

import dailytask.ClaimDailyReward
import dailytask.ClaimDailyRewardX2
import dailytask.DailyTaskEvent
import dailytask.MarkDailyRewardClaimed
import dailytask.OpenDailyTaskDialog
import dailytask.OpenSubscription

/**
 * The daily task list's events (DailyTaskVM.onEvent, handled by OnboardFragmentInjectionTarget's
 * case 16): reward the watch-ad task, claim the Google sign-in, send-messages and talk-to-characters
 * tasks, and show the loading dialog until the reward ad is ready.
 */
enum class DailyTaskFallbackEvent {
    REFRESH_AD, LOGIN_GOOGLE, SEND_MESSAGE, TALK_CHARACTER, SHOW_LOADING_REWARD_AD;

    companion object {
        /** The watch-ad task's reward, as DailyTaskEventAction sends it once the ad has rewarded. */
        @JvmField
        val INSTANCE = REFRESH_AD
    }
}

/* The events under the names DailyTaskActionHandler sends them by (a task row's tap). */
val PopupCommand = DailyTaskFallbackEvent.SHOW_LOADING_REWARD_AD
val ShowCharacterCommand = DailyTaskFallbackEvent.TALK_CHARACTER
val CharacterAction = DailyTaskFallbackEvent.SEND_MESSAGE
val OnboardNativeFullFragment2 = DailyTaskFallbackEvent.LOGIN_GOOGLE

/* The check-in events under the names the Java glue sends them by: DailyTaskClickListener's buttons (check in,
 * check in doubled after the ad, check in doubled with a subscription, already claimed) and DailyTaskEventAction's
 * doubled check-in once the ad has rewarded. */
class DailyTaskFirstEvent private constructor() {
    companion object {
        @JvmField
        val INSTANCE: DailyTaskEvent = ClaimDailyReward
    }
}

class DailyTaskSecondEvent private constructor() {
    companion object {
        @JvmField
        val INSTANCE: DailyTaskEvent = OpenDailyTaskDialog
    }
}

class DailyTaskThirdEvent private constructor() {
    companion object {
        @JvmField
        val INSTANCE: DailyTaskEvent = OpenSubscription
    }
}

class DailyTaskDefaultEvent private constructor() {
    companion object {
        @JvmField
        val INSTANCE: DailyTaskEvent = MarkDailyRewardClaimed
    }
}

class DailyTaskAltEvent private constructor() {
    companion object {
        @JvmField
        val INSTANCE: DailyTaskEvent = ClaimDailyRewardX2
    }
}
