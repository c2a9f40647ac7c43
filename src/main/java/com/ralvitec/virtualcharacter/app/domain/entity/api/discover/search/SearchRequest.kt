package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search

import bg.b_2

/**
 * The search filter: a name or keyword, a category, gender, age range and persona tags, one page
 * of [limit] results. Fields left null don't filter.
 */
data class SearchRequest(
    @b_2("keyword")
    val name: String? = null,
    @b_2("cateId")
    val cateId: Int? = null,
    @b_2("limit")
    val limit: Int = 10,
    @b_2("gender")
    val gender: Int? = null,
    @b_2("minAge")
    val minAge: Int? = null,
    @b_2("maxAge")
    val maxAge: Int? = null,
    @b_2("page")
    val page: Int = 1,
    @b_2("tagIds")
    var tagIds: List<Int>? = null
)
