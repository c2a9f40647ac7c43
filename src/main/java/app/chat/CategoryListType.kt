/*
 * Gives Gson a reified type token for reading a list of CategoryResponse values.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.google.gson.reflect.TypeToken

class CategoryListType : TypeToken<List<CategoryResponse>>()
