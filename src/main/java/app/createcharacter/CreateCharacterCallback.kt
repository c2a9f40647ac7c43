package app.createcharacter

import app.ui.binding.FragmentCreateCharacterBinding
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment
import androidx.core.graphics.Insets

// Single-argument callbacks of the create character screen; caseIndex picks which one runs.
class CreateCharacterCallback(
    private val fragment: CreateCharacterFragment,
    private val caseIndex: Int
) : Function1<Any, Any>{

    override fun invoke(value: Any): Any {
        when(caseIndex){
            0 -> {
                value as CategoryResponse
                fragment.viewModel.onCategorySelected(value)
            }
            1 -> {
                // The unchecked cast does not verify element types here.
                @Suppress("UNCHECKED_CAST")
                fragment.viewModel.onTagsSelected(value as List<Nothing>)
            }
            else -> {
                value as Insets
                // The binding cast throws if the fragment holds any binding other than
                // FragmentCreateCharacterBinding.
                ViewHelper.setMarginsWithStartEnd((fragment.binding as FragmentCreateCharacterBinding).toolBar, 0, value.top, 0, value.bottom)
            }
        }
        // Every case returns Unit.
        return Unit
    }

}
