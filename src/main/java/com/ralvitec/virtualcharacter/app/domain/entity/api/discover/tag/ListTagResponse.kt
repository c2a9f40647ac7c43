/*
 * Pairs a list of DataTagResponse items with a PaginationTagResponse.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag

import bg.b_2

data class ListTagResponse(
    @b_2("data")
    val dataTag: List<DataTagResponse>,
    @b_2("pagination")
    val pagination: PaginationTagResponse
)
