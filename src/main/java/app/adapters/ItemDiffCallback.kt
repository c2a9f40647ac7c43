/*
 * Compares two list items in two steps, with the item class chosen by the integer given at
 * construction. The identity check mostly matches a single key, while the content check uses the
 * class's own equals to tell whether a matched item changed.
 */
package app.adapters

import androidx.recyclerview.widget.d_2

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.VisualStyle
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse

import app.ralverio.IntimacyLevelItem
import ui.scenario.ScenarioUiState

// Each value of [type] compares one kind of list item.
class ItemDiffCallback<T : Any>(val type: Int) : d_2<T>() {

    /**
     * Every branch relies on the item class's equals, so how deep the check goes depends on that
     * class. A type value that doesn't match the real item class makes the cast throw
     * ClassCastException.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        when (type) {
            0 -> (oldItem as GenImageUiModel) == (newItem as GenImageUiModel)
            1 -> (oldItem as CategoryResponse) == (newItem as CategoryResponse)
            2 -> (oldItem as DataTagResponse) == (newItem as DataTagResponse)
            3 -> (oldItem as VisualStyle) == (newItem as VisualStyle)
            // Types 4 and 5 run the same checks as types 2 and 1, on the same classes.
            4 -> (oldItem as DataTagResponse) == (newItem as DataTagResponse)
            5 -> (oldItem as CategoryResponse) == (newItem as CategoryResponse)
            6 -> (oldItem as DataSearchResponse) == (newItem as DataSearchResponse)
            7 -> (oldItem as PersonaTag) == (newItem as PersonaTag)
            8 -> (oldItem as String) == (newItem as String)
            9 -> (oldItem as IntimacyLevelItem) == (newItem as IntimacyLevelItem)
            // Type 10 is the last explicit case; any other value, such as 11 or -1, falls to the
            // ScenarioUiState branch below.
            10 -> (oldItem as DataListCharacterResponse) == (newItem as DataListCharacterResponse)
            else -> (oldItem as ScenarioUiState) == (newItem as ScenarioUiState)
        }

    /**
     * When a key matches but other fields differ, the pair counts as the same item and then goes
     * to areContentsTheSame. For example, two GenImageUiModel values with equal id but different
     * fields pass here.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        when (type) {
            0 -> (oldItem as GenImageUiModel).id == (newItem as GenImageUiModel).id
            // Types 1, 2, 4, 5 and 8 use full equality here too, so any field change makes the
            // entry a different item rather than a changed one.
            1 -> (oldItem as CategoryResponse) == (newItem as CategoryResponse)
            2 -> (oldItem as DataTagResponse) == (newItem as DataTagResponse)
            // Visual styles are keyed by name, so two styles sharing nameVisualStyle count as one
            // entry.
            3 -> (oldItem as VisualStyle).nameVisualStyle == (newItem as VisualStyle).nameVisualStyle
            4 -> (oldItem as DataTagResponse) == (newItem as DataTagResponse)
            5 -> (oldItem as CategoryResponse) == (newItem as CategoryResponse)
            6 -> (oldItem as DataSearchResponse).id == (newItem as DataSearchResponse).id
            7 -> (oldItem as PersonaTag).id == (newItem as PersonaTag).id
            8 -> (oldItem as String) == (newItem as String)
            // Intimacy levels are keyed by the nested levelData.level value.
            9 -> (oldItem as IntimacyLevelItem).levelData.level == (newItem as IntimacyLevelItem).levelData.level
            // Any type outside 0 to 10 is keyed by its nested scenario.id.
            10 -> (oldItem as DataListCharacterResponse).id == (newItem as DataListCharacterResponse).id
            else -> (oldItem as ScenarioUiState).scenario.id == (newItem as ScenarioUiState).scenario.id
        }
}
