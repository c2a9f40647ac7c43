/*
 * Returns the bottom-sheet fragment's simple class name when kind is 0, and for any other kind a
 * newly inflated binding.
 */
package app.ui.bottomsheet

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment
import kotlin.jvm.functions.Function0

class FragmentInfoProvider(
    val fragment: BaseBottomSheetDialogFragment<*>,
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
