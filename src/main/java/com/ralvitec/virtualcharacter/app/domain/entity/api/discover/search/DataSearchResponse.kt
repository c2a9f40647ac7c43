package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse

/** One found character: the search endpoint answers in the shape of the popular list. */
typealias DataSearchResponse = DataPopularResponse
