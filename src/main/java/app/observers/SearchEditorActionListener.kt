/*
 * Turns the keyboard's search action into a new search request by copying the view model's current
 * request and posting the copy back to it.
 */
package app.observers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment

class SearchEditorActionListener(
    private val fragment: SearchChildFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var searchRequest: SearchRequest? = null

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val selectedPersonaTags = fragment.personaTag
            val searchText = fragment.binding.etSearch.text.toString()

            // A selected tag whose name appears in the text switches to tag search. For example,
            // tag "Anime" with text "best Anime" gives name "" and tagIds set to that tag's id.
            // Otherwise the text becomes the name and the tags are cleared. The match is
            // case-sensitive.
            if (selectedPersonaTags != null && searchText.contains(selectedPersonaTags.name)) {
                val currentRequest = fragment.viewModel.searchBodyRequest.value
                searchRequest = currentRequest?.copy(
                    name = "",
                    tagIds = listOf(selectedPersonaTags.id)
                )
            } else {
                val currentRequest = fragment.viewModel.searchBodyRequest.value
                searchRequest =
                    currentRequest?.copy(
                        name = searchText,
                        tagIds = emptyList()
                    )
            }
            // If searchBodyRequest held no value, searchRequest is null and nothing is posted.
            searchRequest?.let { fragment.viewModel.searchBodyRequest.postValue(it) }

            // Only the search action is consumed; other actions return false so their default
            // handling runs.
            return true
        }

        return false
    }
}
