/*
 * Each call returns the held fragment, and both kind values give the same fragment.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class FragmentProvider(private val fragment: ValvaLioFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) { 0 -> fragment; else -> fragment }
}
