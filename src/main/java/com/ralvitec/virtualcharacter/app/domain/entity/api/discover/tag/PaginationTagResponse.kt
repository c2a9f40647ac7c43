/*
 * Holds four integer paging counters, each annotated with a key string that matches its property
 * name.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag

import bg.b_2

data class PaginationTagResponse(
    @b_2("limit")
    val limit: Int,
    @b_2("page")
    val page: Int,
    @b_2("total")
    val total: Int,
    @b_2("totalPages")
    val totalPages: Int
)
