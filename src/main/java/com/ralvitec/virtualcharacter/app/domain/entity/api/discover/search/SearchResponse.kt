package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse

/** One page of search results, in the shape of the popular list's page. */
typealias SearchResponse = ListPopularResponse
