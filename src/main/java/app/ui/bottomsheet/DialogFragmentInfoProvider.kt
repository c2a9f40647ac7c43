/*
 * Returns the dialog fragment's simple class name when kind is 0; any other kind inflates and
 * returns a new binding.
 */
package app.ui.bottomsheet

import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import kotlin.jvm.functions.Function0

class DialogFragmentInfoProvider(
    val fragment: BaseDialogFragment<*>,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                fragment.javaClass.simpleName
            else ->
                fragment.inflateBinding(fragment.layoutInflater)
        }
}
