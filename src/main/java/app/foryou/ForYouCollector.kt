/*
 * Feeds values from three flows into ForYouFragment's views, with kind fixing which flow an
 * instance serves. Kind 0 shows a gem count, kind 1 turns a ForYouState into the loading indicator
 * and the card list, and any other kind re-localizes the toolbar title.
 */
package app.foryou

import app.ui.binding.ForYouBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import app.helpers.LanguageManager
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import kotlinx.coroutines.flow.FlowCollector

class ForYouCollector(val fragment: ForYouFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (fragment.binding as ForYouBinding).subViewGems.numGems.text = (value as Number).toInt().toString()
            }

            1 -> {
                val state = value as ForYouState
                val isLoading = state.isLoading
                val list = state.character
                // The spinner shows only while loading with no items yet, so a later page load
                // keeps the existing list in view.
                if (isLoading && list.isEmpty()) {
                    ViewHelper.setVisible((fragment.binding as ForYouBinding).loading)
                } else {
                    ViewHelper.setGone((fragment.binding as ForYouBinding).loading)
                }

                @Suppress("UNCHECKED_CAST")
                fragment.groupieAdapter.update(with(fragment) { (list as List<DataPopularResponse>).toCardItems() })
            }

            else -> {
                // The emitted value is ignored; each emission only reapplies the title in the
                // current language.
                val context = LanguageManager.attachLocale(fragment.requireContext())
                (fragment.binding as ForYouBinding).titleToolBar.text = context.getString(R.string.for_you)
            }
        }
    }
}
