package app.createcharacter

import app.ui.binding.FragmentCreateCharacterBinding
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment

/** Posted actions of the create character screen; 0 scrolls the form down to the AI avatar grid. */
class ActionRunnable(private val fragment: CreateCharacterFragment, private val kind: Int) : Runnable {
    override fun run() {
        val binding = fragment.binding as FragmentCreateCharacterBinding
        if (kind == 0) binding.scrollContent.smoothScrollTo(0, binding.rcvMediaResult.bottom)
    }
}
