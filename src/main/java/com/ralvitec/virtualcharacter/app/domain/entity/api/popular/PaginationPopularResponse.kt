/*
 * Has the same four integer counters and key strings as PaginationTagResponse, but is kept as a
 * separate type.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.popular

import bg.b_2

data class PaginationPopularResponse(
    @b_2("limit")
    val limit: Int,
    @b_2("page")
    val page: Int,
    @b_2("total")
    val total: Int,
    @b_2("totalPages")
    val totalPages: Int
)
