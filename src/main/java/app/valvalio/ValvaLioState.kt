package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Every field has a default, so ValvaLioState() builds a state with loading off, no character, no
 * chat and no messages.
 */
data class ValvaLioState(
        val isLoading: Boolean = false,
        val idCharacter: Int? = null,
        val characterDetail: CharacterDetailLocal? = null,
        val idChat: Int? = null,
        val chatSessionDetail: ChatSessionDetail? = null,
        val listMessage: List<BindableItem<*>> = emptyList(),
        val messageCountChat: String? = null
    )
