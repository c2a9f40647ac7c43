/*
 * Returns the activity's local class name when kind is 0, and for any other kind a newly inflated
 * binding.
 */
package app.ui.bottomsheet

import com.ralvitec.virtualcharacter.app.presentation.base.BaseActivity
import kotlin.jvm.functions.Function0

class ActivityInfoProvider(
    val activity: BaseActivity<*>,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                activity.localClassName

            else ->
                activity.inflateBinding(activity.layoutInflater)
        }
}
