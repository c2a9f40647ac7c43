/*
 * Suspend function object that, when invoked, hands the level and score captured at construction
 * to the view model's updateLevelScoreChat; it can be passed wherever a suspend () -> Unit is
 * expected.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM

class UpdateLevelScore(
        private val vm: ValvaLioVM,
        private val oldSessionLevel: Int,
        private val oldSessionScore: Int,
    ) : suspend () -> Unit {

        override suspend fun invoke() {
            vm.updateLevelScoreChat(
                oldSessionLevel = oldSessionLevel,
                oldSessionScore = oldSessionScore
            )
        }
    }
