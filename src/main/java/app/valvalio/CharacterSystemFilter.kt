/*
 * Groupie item filter that passes only CharacterSystemBindableItem instances and rejects every
 * other bindable item type.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterSystemBindableItem
import com.xwray.groupie.viewbinding.BindableItem
import java.util.function.Predicate

class CharacterSystemFilter : Predicate<BindableItem<*>> { override fun test(t: BindableItem<*>): Boolean = t is CharacterSystemBindableItem }
