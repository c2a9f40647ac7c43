/*
 * Discover UI event that holds a single search result item.
 */
package app.discover

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse

data class Chat(val item: DataSearchResponse) : DiscoverUiEvent()
