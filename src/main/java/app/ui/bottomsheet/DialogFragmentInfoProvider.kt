/*
 * Returns the dialog fragment's simple class name when kind is 0; any other kind inflates and
 * returns a new binding.
 */
package app.ui.bottomsheet

import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import hi.a_2

class DialogFragmentInfoProvider(
    val fragment: BaseDialogFragment<*>,
    val kind: Int,
) : a_2<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                fragment.javaClass.simpleName
            else ->
                fragment.inflateBinding(fragment.layoutInflater)
        }
}
