/*
 * Reacts to item picks in the create character lists, updating the adapter's selection state
 * before passing the pick on to the view model.
 */
package app.createcharacter

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.VisualStyle
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment

// Item selection callbacks of the create character lists; caseIndex picks the list.
class CreateCharacterSelectionHandler(
    private val fragment: CreateCharacterFragment,
    private val caseIndex: Int
) : Function2<Any, Any, Unit>{

    override fun invoke(first: Any, second: Any) {
       when(caseIndex){
           0 -> {
               val itemId = first as String
               // The second argument is only cast, so a non-Int value throws here.
               second as Int
               // The whole list is rebound only when the selection changes; repeated taps on the
               // chosen item skip the redraw but still reach the view model.
               if (fragment.aiResultAdapter.selection != itemId) {
                   fragment.aiResultAdapter.selection = itemId
                   fragment.aiResultAdapter.notifyDataSetChanged()
               }
               fragment.viewModel.onAiImageSelected(itemId)
           }
           // Both arguments are cast to Int and forwarded unchanged.
           1 -> fragment.viewModel.onGenerateImageClickItem((first as Int), (second as Int))
           else -> {
               // Every index other than 0 and 1 lands here, using the same compare-then-notify
               // pattern keyed by position.
               val position = first as Int
               val style = second as VisualStyle
               if (fragment.visualStyleAdapter.selectedPosition != position) {
                   fragment.visualStyleAdapter.selectedPosition = position
                   fragment.visualStyleAdapter.notifyDataSetChanged()
               }
               fragment.viewModel.onVisualStyleSelected(position, style)
           }
       }
    }

}
