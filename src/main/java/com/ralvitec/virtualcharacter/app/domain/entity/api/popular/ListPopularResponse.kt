/*
 * Pairs a list of DataPopularResponse items with a PaginationPopularResponse.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.popular

import bg.b_2

data class ListPopularResponse(
    @b_2("data")
    val data: List<DataPopularResponse>,
    @b_2("pagination")
    val pagination: PaginationPopularResponse
)
