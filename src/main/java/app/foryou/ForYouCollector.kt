package app.foryou

import app.ui.binding.ForYouBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import app.helpers.LanguageManager
import app.ui.ViewHelper

class ForYouCollector(val fragment: ForYouFragment, val kind: Int) : el.j_2<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (fragment.binding as ForYouBinding).header.tvCount.text = (value as Number).toInt().toString()
            }

            1 -> {
                val state = value as ForYouState
                val isLoading = state.isLoading
                val list = state.character
                // The spinner shows only while loading with no cards yet. A load with cards
                // already shown keeps it hidden.
                if (isLoading && list.isEmpty()) {
                    ViewHelper.setVisible((fragment.binding as ForYouBinding).loading)
                } else {
                    ViewHelper.setGone((fragment.binding as ForYouBinding).loading)
                }

                // The adapter is updated on every state, including while loading.
                fragment.groupieAdapter.update(ForYouFragment.toCardItems(fragment, list))
            }

            else -> {
                // The title is resolved through the context from LanguageManager.attachLocale, not
                // the fragment's own.
                val context = LanguageManager.attachLocale(fragment.requireContext())
                (fragment.binding as ForYouBinding).tvTitle.text = context.getString(R.string.for_you)
            }
        }
    }
}
