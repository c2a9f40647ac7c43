/*
 * A no-argument provider that returns the host activity's default view model factory;
 * requireActivity throws if the fragment is detached.
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import kotlin.jvm.internal.Lambda

class MyCharacterViewModelFactoryProvider(
    private val fragment: MyCharacterFragment
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
