/*
 * Predicate that matches only CharacterSystemBindableItem entries, so callers can strip system
 * items from a chat list, for example with removeIf.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterSystemBindableItem
import com.xwray.groupie.viewbinding.BindableItem

internal object SystemItemPredicate : Function1<BindableItem<*>, Boolean> {
    override fun invoke(item: BindableItem<*>): Boolean {
        return item is CharacterSystemBindableItem
    }
}
