package app.dialogs

import androidx.fragment.app.DialogFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

/** The chat's login sheet closed after a sign-in: the chat loads again for the signed-in user. */
class DialogFragmentCallback(val kind: Int, val fragment: ValvaLioFragment, val dialog: DialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleEntry()
    }
}
