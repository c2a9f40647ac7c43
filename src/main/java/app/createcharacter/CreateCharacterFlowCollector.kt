/*
 * Each branch collects one view-model flow, or formState wrapped in IndexedFlowCollector and
 * passed through v1_2.l, into a CreateCharacterStateCollector tied to the same fragment under its
 * own index. collect suspends for as long as the collection runs, so one instance handles exactly
 * one flow.
 */
package app.createcharacter

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment
import app.coroutines2.v1_2

/** Collects one of the view model's flows into the fragment, chosen by caseIndex:
 *  0 formState, 1 command, 2 uiState, 3 eventFlow,
 *  4 isMainButtonEnabled, 5 isGenerateButtonEnabled,
 *  6..9 flows derived from formState */
class CreateCharacterFlowCollector(private val fragment: CreateCharacterFragment, private val caseIndex: Int) {
    suspend fun collect() {
        when (caseIndex) {
            // formState goes to collector index 1 and command, in the next branch, to index 0, so
            // the collector index does not always equal caseIndex; keep the two in step when
            // renumbering.
            0 -> { fragment.viewModel.formState.collect(CreateCharacterStateCollector(fragment, 1)) }
            1 -> { fragment.viewModel.command.collect(CreateCharacterStateCollector(fragment, 0)) }
            2 -> { fragment.viewModel.uiState.collect(CreateCharacterStateCollector(fragment, 2)) }
            3 -> { fragment.viewModel.eventFlow.collect(CreateCharacterStateCollector(fragment, 3)) }
            4 -> { fragment.viewModel.isMainButtonEnabled.collect(CreateCharacterStateCollector(fragment, 4)) }
            5 -> { fragment.viewModel.isGenerateButtonEnabled.collect(CreateCharacterStateCollector(fragment, 5)) }
            
            6 -> {
                // Branches 6 to 8 and else differ only in the IndexedFlowCollector index (0 to 3)
                // and the collector index (6 to 9), which track each other as caseIndex minus 6.
                v1_2.l(IndexedFlowCollector(fragment.viewModel.formState, 0)).collect(CreateCharacterStateCollector(fragment, 6))
            }
            7 -> {
                v1_2.l(IndexedFlowCollector(fragment.viewModel.formState, 1)).collect(CreateCharacterStateCollector(fragment, 7))
            }
            8 -> {
                v1_2.l(IndexedFlowCollector(fragment.viewModel.formState, 2)).collect(CreateCharacterStateCollector(fragment, 8))
            }
            else -> {
                // else catches 9 and any other value, including negative ones, so an out-of-range
                // caseIndex still collects formState index 3 into collector 9.
                v1_2.l(IndexedFlowCollector(fragment.viewModel.formState, 3)).collect(CreateCharacterStateCollector(fragment, 9))
            }
        }
    }
}
