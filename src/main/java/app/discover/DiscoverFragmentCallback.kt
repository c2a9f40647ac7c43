/*
 * One object typed as (Any?) -> Unit serves three fragment callbacks, chosen by `which`. Each case
 * casts `p1` to the type it expects: a category list for the adapter, a category id sent to the
 * view model, or window insets applied to the toolbar's top and bottom margins.
 */
package app.discover

import androidx.core.graphics.Insets
import app.ui.setMarginsWithStartEnd
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment

internal class DiscoverFragmentCallback(
    private val fragment: DiscoverFragment,
    private val which: Int
) : ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        when (which) {
            0 -> {
                fragment.adapterCategoryAdapter.submitList(p1 as List<CategoryResponse>)
            }
            1 -> {
                val categoryId = p1 as Int
                // An id of -1 means no category and becomes null, while an id such as 5 passes
                // through as 5.
                val idCate = if (categoryId != -1) {
                    categoryId
                } else {
                    null
                }
                fragment.viewModel.onEvent(DiscoverEvent.ClickItemCategory(idCate))
            }
            else -> {
                val insets = p1 as Insets
                fragment.binding.toolBar.setMarginsWithStartEnd(
                    0,
                    insets.top,
                    0,
                    insets.bottom
                )
            }
        }
    }
}
