/*
 * Runs SearchRequestCollector kind 0 each time the fragment's view reaches STARTED and cancels it
 * when the view drops below STARTED. execute suspends until the view lifecycle is destroyed.
 */
package app.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment

class SearchLifecycleCollector(
    private val fragment: SearchChildFragment
) {
    public suspend fun execute() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SearchRequestCollector(
                0,
                fragment
            ).execute()
        }
    }
}
