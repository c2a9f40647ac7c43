/*
 * Holds a category from a response and converts it into the local CategoryLocal form.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category

import bg.b_2
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal

data class CategoryResponse(
    @b_2("cate_id") val cateId: Int? = null,
    @b_2("cate_name") val cateName: String? = null,
) {
    /**
     * A null cateId becomes -1, so CategoryResponse(null, null) maps to CategoryLocal(-1, null).
     */
    fun toCategoryLocal(): CategoryLocal {
        return CategoryLocal(
            cateId ?: -1,
            cateName
        )
    }
}
