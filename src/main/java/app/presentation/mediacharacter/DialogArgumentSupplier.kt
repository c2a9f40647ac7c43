/*
 * Returns one of four values from a MediaCharacterDialog, picked by arity: 0 reads the character
 * id argument, 1 the show-skin flag (false when absent), 2 the parent fragment, and any other
 * value tabLayout.e().
 */
package app.presentation.mediacharacter

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog

public class DialogArgumentSupplier(
    private val owner: MediaCharacterDialog,
    private val arity: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        val result = when(arity) {
            0 ->
            {
                // Yields null when the dialog has no arguments bundle; getInt gives 0 when the key
                // is missing.
                owner.arguments
                        ?.run {
                            getInt("KEY_CHARACTER_ID")
                        }
            }
            1 -> return this.owner.arguments?.getBoolean("KEY_IS_SHOW_SKIN") ?: false
            // requireParentFragment throws if the dialog is not hosted inside another fragment.
            2 -> return this.owner.requireParentFragment()
            else -> return this.owner.binding.tabLayout.e()
        }

        return result
    }
}
