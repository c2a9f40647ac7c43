/*
 * Suspending loader whose kind picks the source: 0 fetches the character for vm.characterId
 * through the use case, and any other value reads the cached chat session detail for vm.chatId
 * from the DAO, returned untyped.
 */
package app.ralverio

import com.ralvitec.virtualcharacter.app.chat.CacheRepository
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM

class RalveRioLoader(
    private val vm: RalveRioVM,
    private val kind: Int
) {
    suspend operator fun invoke(): Any? {
        return when (kind) {
            0 -> vm.getCharacterByIdUC.getCharacterById(vm.characterId)
            // Reads the cached session detail straight from the use case's repository
            else -> (vm.getChatSessionDetailCacheUC.repository as CacheRepository)
                .chatSessionDetailDao.getChatSessionDetail(vm.chatId)
        }
    }
}
