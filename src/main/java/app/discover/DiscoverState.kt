package app.discover

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest

/**
 * Immutable screen snapshot. Change it by copying with updated fields.
 */
internal data class DiscoverState(
    val isLoading: Boolean,
    val character: List<DataSearchResponse>,
    val listBindableItem: List<DiscoverEvent>,
    val request: SearchRequest,
    val haveMore: Boolean,
)
