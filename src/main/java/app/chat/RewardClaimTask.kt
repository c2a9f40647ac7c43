package app.chat

import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The daily task page's claim of a finished task, run in the reward repository's scope: [kind] 1 is
 * the Google sign-in task, 2 sending messages, 3 talking to characters. A task that is not complete
 * (or already claimed) gives nothing; otherwise its gems are added, it is marked claimed (the flag
 * RewardChecker reads) and the task list is rebuilt.
 */
class RewardClaimTask(val kind: Int, val repository: RewardRepositoryImpl, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (taskId, key, reason) = when (kind) {
            1 -> Triple(4, "_KEY_REWARD_GEM_LOGIN_GOOGLE_07_11", "login_google")
            2 -> Triple(2, "_KEY_KEY_REWARD_GEM_SEND_MESSAGE_07_11", "send_message")
            else -> Triple(1, "_KEY_REWARD_GEM_TALK_CHARACTER_07_11", "talk_character")
        }
        val task = repository.taskRewardData.value.firstOrNull { it.id == taskId } ?: return
        if (task.status != StatusTaskReward.Complete) return
        Hawk.put(key, true)
        repository.userLoginRepository.addGems(task.gemReward, "Daily Task", reason)
        repository.refreshTaskRewards()
    }
}
