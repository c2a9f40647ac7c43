/*
 * Declares a Gson TypeToken that captures the generic List<CategoryResponse> type for parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.google.gson.reflect.TypeToken

class CategoryListType : TypeToken<List<CategoryResponse>>()
