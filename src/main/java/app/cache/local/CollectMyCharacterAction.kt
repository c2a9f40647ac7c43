/*
 * Runs one of three character operations chosen by kind, casting payload to the type that
 * operation needs. Kind 0 runs LocalQueryFunction for the id on the category database, and kind 1
 * reads the character's detail. Any other kind deletes the character through DeleteCharacterFlow.
 */
package app.cache.local

import app.cache.dao.LocalQueryFunction
import app.chat.ChatRepositoryImpl
import app.chat.DeleteCharacterFlow
import app.mycharacter.glue.MyCharacterViewModelCollector
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import storage.DatabaseTransactions

class CollectMyCharacterAction(
    private val characterId: Int,
    private val payload: Any,
    private val kind: Int
) {
    // kind selects how payload is interpreted
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            // A payload of the wrong type fails here with ClassCastException.
            val categoryDao = (payload as CategoryCache).categoryDao
            DatabaseTransactions.performSuspending(
                categoryDao.database,
                true,
                false,
                LocalQueryFunction(characterId, 0)
            )
        }

        1 -> (payload as CharacterCache).characterDao.getCharacterDetailById(characterId)

        else -> {
            val viewModel = payload as MyCharacterViewModel
            val deleteCharacterFlow = DeleteCharacterFlow(
                characterId,
                viewModel.userRepositoryImpl as ChatRepositoryImpl,
                null
            )
            // The deletion flow runs on the IO dispatcher while MyCharacterViewModelCollector
            // collects its values. The call returns Unit once collection ends.
            flow(deleteCharacterFlow).flowOn(Dispatchers.IO)
                .collect(MyCharacterViewModelCollector(viewModel, 0))
            Unit
        }
    }
}
