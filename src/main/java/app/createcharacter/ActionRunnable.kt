package app.createcharacter

import androidx.fragment.app.Fragment
import app.ui.binding.FragmentCreateCharacterBinding
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import app.ui.enable
import app.ui.visible

/**
 * Posted actions: 0 scrolls the create character form down to the AI avatar grid; 4 shows and
 * enables the first-run language screen's Done once a language is chosen.
 */
class ActionRunnable(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            val binding = (fragment as LanguageFirstFragment).binding
            binding.done.enable()
            binding.done.visible()
            return
        }
        val binding = (fragment as CreateCharacterFragment).binding as FragmentCreateCharacterBinding
        if (kind == 0) binding.scrollContent.smoothScrollTo(0, binding.rcvMediaResult.bottom)
    }
}
