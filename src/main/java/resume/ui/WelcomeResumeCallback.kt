package resume.ui

import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import hi.l
import androidx.core.graphics.Insets

class WelcomeResumeCallback(val fragment: WelcomeResumeFragment, private val kind: Int) : l {

    override fun invoke(value: Any?) {
        // Kind 0 casts to Boolean but always sends true. Other kinds require Insets, or the cast
        // throws.
        when (kind) {
            0 -> {
                value as Boolean
                fragment.eventFlow.tryEmit(Unit)
            }

            else -> {
                value as Insets
                fragment.binding.root.setPadding(0, 0, 0, value.bottom)
            }
        }

    }
}
