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
        @JvmField
        val listMessage: List<BindableItem<*>> = emptyList(),
        val messageCountChat: String? = null
    )
{
    companion object {
        /**
         * copy() in the masked form the Java callers use: each set bit of [mask] (bit 0 isLoading
         * to bit 6 messageCountChat) keeps the state's own value instead of the one given;
         * messageCountChat is always kept.
         */
        @JvmStatic
        fun `copy$default`(
            state: ValvaLioState, isLoading: Boolean, idCharacter: Int?, characterDetail: CharacterDetailLocal?,
            idChat: Int?, chatSessionDetail: ChatSessionDetail?, listMessage: List<BindableItem<*>>?, mask: Int
        ): ValvaLioState = state.copy(
            isLoading = if (mask and 1 != 0) state.isLoading else isLoading,
            idCharacter = if (mask and 2 != 0) state.idCharacter else idCharacter,
            characterDetail = if (mask and 4 != 0) state.characterDetail else characterDetail,
            idChat = if (mask and 8 != 0) state.idChat else idChat,
            chatSessionDetail = if (mask and 16 != 0) state.chatSessionDetail else chatSessionDetail,
            listMessage = if (mask and 32 != 0) state.listMessage else listMessage!!
        )

        /** The same masked copy under the name the state collector calls it by. */
        @JvmStatic
        fun copy(
            state: ValvaLioState, isLoading: Boolean, idCharacter: Int?, characterDetail: CharacterDetailLocal?,
            idChat: Int?, chatSessionDetail: ChatSessionDetail?, listMessage: List<BindableItem<*>>?, mask: Int
        ) = `copy$default`(state, isLoading, idCharacter, characterDetail, idChat, chatSessionDetail, listMessage, mask)
    }
}
