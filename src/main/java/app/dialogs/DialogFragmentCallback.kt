package app.dialogs

import androidx.fragment.app.DialogFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

/**
 * The chat's login sheet closed: dispatch.DispatchLambda's case [kind] (9) runs, as the sheet's dismiss callback:
 * the first-chat sign-in is no longer asked for and the chat loads again (RefreshInit).
 */
class DialogFragmentCallback(val kind: Int, val fragment: ValvaLioFragment, val dialog: DialogFragment) : () -> Unit {
    override fun invoke() {
        dispatch.DispatchLambda(kind, fragment, dialog).invoke()
    }
}
