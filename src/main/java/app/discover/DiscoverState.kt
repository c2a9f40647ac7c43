package app.discover

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Immutable screen snapshot. Change it by copying with updated fields. listBindableItems is what
 * the list shows: the characters with native ad slots between them.
 */
data class DiscoverState(
    val isLoading: Boolean,
    val characters: List<DataSearchResponse>,
    val listBindableItems: List<BindableItem<*>>,
    @JvmField
    val request: SearchRequest,
    val haveMore: Boolean,
    val isInitializing: Boolean = false,
    val replaceNextLoad: Boolean = false,
)
