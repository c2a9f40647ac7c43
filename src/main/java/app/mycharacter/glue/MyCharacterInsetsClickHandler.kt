/*
 * A one-argument callback whose job is fixed by type at construction. Type 0 receives a MainEvent
 * with window insets and keeps the toolbar, list and create button clear of the system bars. Any
 * other type forwards a clicked character to the view model's onCharacterClicked.
 */
package app.mycharacter.glue

import app.events.MainEvent
import app.events.bottomInset
import app.events.topInset
import dimens.dp
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment

// INHERITANCE: implements Function1<Any, Unit>
class MyCharacterInsetsClickHandler(
    private val fragment: MyCharacterFragment,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // type 0: MainEvent, any other type: DataListCharacterResponse
        when (type) {
            0 -> {
                // The cast throws ClassCastException if a type 0 handler is given anything other
                // than a MainEvent.
                val event = value as MainEvent
                val binding = fragment.binding
                ViewHelper.setMarginsWithStartEnd(binding.toolBar, 0, event.topInset, 0, 0)
                binding.listChat.setPadding(
                    2.dp, 0,
                    2.dp, event.bottomInset
                )
                // The create button sits 16 dp above the bottom inset, so it stays clear of the
                // list's padded bottom edge.
                ViewHelper.setBottomMargin(
                    event.bottomInset + 16.dp,
                    binding.fabCreateCharacter
                )
            }
            else -> {
                val event = value as DataListCharacterResponse
                fragment.characterViewModel.onCharacterClicked(event)
            }
        }
    }
}
