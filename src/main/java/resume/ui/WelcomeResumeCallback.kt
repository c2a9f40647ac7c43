package resume.ui

import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import hi.l
import m0.c_2

class WelcomeResumeCallback(val fragment: WelcomeResumeFragment, private val kind: Int) : l<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Kind 0 casts to Boolean but always sends true. Other kinds require a c_2, or the cast
        // throws.
        when (kind) {
            0 -> {
                value as Boolean
                fragment.eventFlow.c(true)
            }

            else -> {
                value as c_2
                fragment.binding.root.setPadding(0, 0, 0, value.d)
            }
        }

    }
}
