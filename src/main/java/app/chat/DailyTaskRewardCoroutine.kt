/*
 * Updates one daily task reward after an action, chosen by kind. Each branch finds the task by id
 * in taskRewards, builds its replacement through the repository and publishes the new list to
 * taskRewardsState. Kinds other than 0 first store a Hawk flag and report a reward event. A
 * missing task, reward or replacement ends the call with the list unchanged.
 */
package app.chat

import com.orhanobut.hawk.Hawk
import app.chat.RewardRepositoryImpl as ConfigRepository
import kotlinx.coroutines.CoroutineScope

class DailyTaskRewardCoroutine(
    private val kind: Int,
    private val viewModel: ConfigRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val list = viewModel.taskRewards.value
                // Without a task of id 4, the call returns and nothing is published.
                val oldItem = list.firstOrNull { it.id == 4 } ?: return
                val newItem = viewModel.createGoogleLinkTask(oldItem.gemReward) ?: return
                // map keeps the list order and replaces every entry with id 4, so duplicates all
                // become newItem.
                val newList = list.map { it -> if (it.id == 4) newItem else it }
                viewModel.taskRewardsState.value = newList
            }
            1 -> {
                // The flag is written before the lookups, so it stays set even when a later early
                // return leaves the list unchanged.
                Hawk.put("_KEY_REWARD_GEM_LOGIN_GOOGLE_07_11", true)
                val list = viewModel.taskRewards.value
                val oldItem = list.firstOrNull { it.id == 4 } ?: return
                viewModel.reportRewardEvent(oldItem.gemReward, "Daily Task", "login_google")
                val newItem = viewModel.createGoogleLinkTask(oldItem.gemReward) ?: return
                val newList = list.map { it -> if (it.id == 4) newItem else it }
                viewModel.taskRewardsState.value = newList
            }
            2 -> {
                Hawk.put("_KEY_KEY_REWARD_GEM_SEND_MESSAGE_07_11", true)
                val list = viewModel.taskRewards.value
                val oldItem = list.firstOrNull { it.id == 2 } ?: return
                // A task without a featureReward ends the call here, before any event is reported.
                val reward = oldItem.featureReward ?: return
                viewModel.reportRewardEvent(oldItem.gemReward, "Daily Task", "send_messages")
                val newItem = viewModel.createSendMessagesTask(reward) ?: return
                val newList = list.map { it -> if (it.id == 2) newItem else it }
                viewModel.taskRewardsState.value = newList
            }
            else -> {
                Hawk.put("_KEY_REWARD_GEM_TALK_CHARACTER_07_11", true)
                val list = viewModel.taskRewards.value
                val oldItem = list.firstOrNull { it.id == 1 } ?: return
                val reward = oldItem.featureReward ?: return
                // The event is reported before the replacement is built, so it is sent even if
                // createTalkCharactersTask returns null.
                viewModel.reportRewardEvent(oldItem.gemReward, "Daily Task", "talk_character")
                val newItem = viewModel.createTalkCharactersTask(reward) ?: return
                val newList = list.map { it -> if (it.id == 1) newItem else it }
                viewModel.taskRewardsState.value = newList
            }
        }
    }
}
