/*
 * Carries two integers, page and limit, each annotated with a matching key string.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.popular

import bg.b_2

data class ListPopularRequest(
    @b_2("page")
    val page: Int,
    @b_2("limit")
    val limit: Int
)
