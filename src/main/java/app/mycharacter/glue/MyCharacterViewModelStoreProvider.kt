/*
 * A no-argument provider reading from the host activity. Type 0 returns its ViewModelStore and
 * other types return its default creation extras. requireActivity throws if the fragment is not
 * attached.
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import kotlin.jvm.internal.Lambda

class MyCharacterViewModelStoreProvider(
    private val fragment: MyCharacterFragment,
    private val type: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore  // viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras  // defaultViewModelCreationExtras
        }
    }
}
