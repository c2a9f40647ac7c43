package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM

class UpdateLevelScore(
        private val vm: ValvaLioVM,
        private val idCharacter: Int,
        private val levelScore: Int,
    ) {

        /**
         * Suspends until vm.updateLevelScoreChat returns, so it must be called from a coroutine.
         */
        suspend operator fun invoke() {
            vm.updateLevelScoreChat(
                idCharacter = idCharacter,
                levelScore = levelScore
            )
        }
    }
