/*
 * Collects the fragment's flows and applies each value to the screen, with the branch fixed by
 * type at construction. Type 0 receives UI states: it hides the list, empty-state container,
 * progress bar and create button, then shows only what the current state needs. Any other type
 * receives one-time events. These either navigate to the chat or edit screen with bundled
 * arguments, open a delete confirmation dialog, or show an error toast.
 */
package app.mycharacter.glue

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.helpers.createDeleteDialog
import app.helpers.navigateWithDefaults
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
// INHERITANCE: implements FlowCollector<Any>
class MyCharacterStateCollector(
    private val fragment: MyCharacterFragment,
    private val type: Int
) : FlowCollector<Any> {

    /**
     * Each value is cast to the type its branch expects, so a collector attached to the wrong flow
     * fails with ClassCastException.
     */
    override suspend fun emit(value: Any) {
        when (type) {
            0 -> {
                val state = value as SingletonBase
                val binding = fragment.binding
                // Hide all views first
                binding.listChat.visibility = View.GONE
                binding.emptyStateContainer.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.fabCreateCharacter.visibility = View.GONE

                // Because every view was hidden just above, a state that matches none of these
                // branches leaves all four views hidden.
                when (state) {
                    is SingletonInstanceTwo -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }

                    is CharactersLoaded -> {
                        binding.listChat.visibility = View.VISIBLE
                        binding.fabCreateCharacter.visibility = View.VISIBLE
                        // The adapter receives the list as-is; the create button appears only
                        // together with a loaded list.
                        fragment.myCharacterAdapter.submitList(state.characters)
                    }

                    is SingletonInstanceOne -> {
                        binding.emptyStateContainer.visibility = View.VISIBLE
                    }

                    is AppComponentImpl -> {
                        binding.emptyStateContainer.visibility = View.VISIBLE
                        // A failed state always shows the empty container, but the short toast
                        // appears only when a message is present.
                        state.message?.let {
                            Toast.makeText(fragment.context, it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                val event = value as OnboardNativeFullFragment2
                when (event) {
                    is NavigateToChatEvent -> {
                        // The chat destination gets the character's name, id and image link, plus
                        // a CHAT_FROM tag naming this screen, all as bundle entries.
                        fragment.navigateWithDefaults(
                            destinationId = R.id.valvaLioFragment,
                            args = bundleOf(
                                "NAME_CHARACTER" to event.character.name,
                                "ID_CHARACTER_FOR_CHAT" to event.character.id,
                                "IMAGE_FOR_CHAT" to event.character.image_link,
                                "CHAT_FROM" to "MyCharacterFragment"
                            )
                        )
                    }

                    is NavigateToEditEvent -> {
                        fragment.navigateWithDefaults(
                            destinationId = R.id.createCharacterFragment,
                            args = bundleOf(
                                "edit_character_data" to event.character
                            )
                        )
                    }

                    is ShowDeleteConfirmationEvent -> {
                        // The dialog receives a DeleteCharacterAction built from this fragment and
                        // the character id from the event.
                        val deleteDialog = BaseBottomDialog().createDeleteDialog(
                            DeleteCharacterAction(fragment, event.characterId)
                        )
                        // Showing it through childFragmentManager ties the dialog to this fragment
                        // rather than to the activity.
                        deleteDialog.show(fragment.childFragmentManager, "DeleteConfirmationDialog")
                    }

                    is ShowErrorToastEvent -> {
                        // Event errors use a long toast, while the failed-state message above uses
                        // a short one.
                        Toast.makeText(fragment.context, event.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
