package el

import app.valvalio.ScrollToLastListener
import app.valvalio.ValvaLioState
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The chat screen's state collector ([kind] 5), run in the screen's collecting [scope]: the header shows the chat's
 * character (name, picture) and level, and the messages go to the chat list, which scrolls to the newest one once
 * the diff is applied if the list grew.
 */
class o0_2(val kind: Int, val fragment: ValvaLioFragment, val scope: CoroutineScope) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = value as ValvaLioState
        val binding = fragment.binding
        state.characterDetail?.character?.takeIf { it.name != binding.nameCharacter.text.toString() }?.let {
            binding.nameCharacter.text = it.name
            Glide.with(fragment).load(it.imageLink).circleCrop().into(binding.avaCharacter)
        }
        state.chatSessionDetail?.session?.level?.let { binding.level.text = fragment.getString(R.string.level_s, it.toString()) }
        val adapter = fragment.messageAdapter
        adapter.updateAsync(state.listMessage, ScrollToLastListener(adapter.itemCount, state.listMessage.size, scope, fragment))
    }
}
