/*
 * Routes values from four flows of the Discover screen into its views, and the branch fixed for
 * each instance decides how a value is read: 0 is a gem count, 1 is the list state, 2 is a one-off
 * UI event, and any other number is a language change. Each branch casts the value to the type it
 * expects. A collector wired to the wrong flow therefore throws a ClassCastException on its first
 * emission. The collector writes only to the fragment's binding, its adapters and its isLoading
 * flag, and that flag keeps its value across emissions.
 */
package app.discover

import androidx.core.os.bundleOf
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.facebook.appevents.i_2
import kotlinx.coroutines.flow.FlowCollector
import app.helpers.LanguageManager
import helpers.navigateWithDefaults
import app.ui.ViewHelper
import app.ui.binding.DiscoverBinding

// One collector class serves several flows of the fragment; branch selects which one.
class DiscoverUiCollector(
    val fragment: DiscoverFragment,
    val branch: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val count = value as Int
                val binding = fragment.binding as DiscoverBinding
                // The count is shown as plain digits, so 12 becomes "12".
                binding.layoutHeader.numGems.text = count.toString()
            }
            1 -> {
                val state = value as DiscoverState
                val request = state.request
                val isLoading = state.isLoading
                val characters = state.characters
                // A request with no category id selects -1 in the category adapter.
                fragment.adapterCategoryAdapter.setSelectedCategory(request.cateId ?: -1)
                val binding = fragment.binding as DiscoverBinding
                // There are three cases: no characters while loading shows the shimmer, no
                // characters after loading shows the empty layout, and any characters hides both.
                // For example, an empty list with isLoading false shows only layoutEmpty.
                if (characters.isEmpty() && isLoading) {
                    ViewHelper.setVisible(binding.frShimmer)
                    ViewHelper.setGone(binding.layoutEmpty)
                } else if (characters.isEmpty()) {
                    ViewHelper.setVisible(binding.layoutEmpty)
                    ViewHelper.setGone(binding.frShimmer)
                } else {
                    ViewHelper.setGone(binding.layoutEmpty)
                    ViewHelper.setGone(binding.frShimmer)
                }
                // The swipe spinner follows isLoading in every case, so it stops as soon as a
                // state arrives with loading finished.
                binding.swipeRefreshSearch.isRefreshing = isLoading
                fragment.searchAdapter.update(state.listBindableItems)
                // The impression of the first result is logged only once.
                if (!fragment.isLoading && characters.isNotEmpty()) {
                    fragment.isLoading = true
                    val first = characters.firstOrNull()
                    if (first != null) {
                        Tracking.log(
                            "content_impression",
                            bundleOf(
                                "content_id" to first.id,
                                "content_name" to first.name,
                                "content_image" to first.imageLink,
                                "content_intro" to first.introduction,
                                "screen_name" to "DiscoverFragment",
                            ),
                        )
                    }
                }
            }
            2 -> {
                val event = value as DiscoverUiEvent
                when (event) {
                    is SelectLimitToast -> {
                        i_2.C(fragment, event.message)
                    }
                    is ChatItem -> {
                        val item = event.item
                        // A null personaTags list becomes an empty list rather than null.
                        val tags =
                            item.personaTags
                                ?.map { PersonaTag(id = it.id, name = it.name) }
                                .orEmpty()
                        val character =
                            DataPopularResponse(
                                id = item.id,
                                imageLink = item.imageLink,
                                videoLink = item.videoLink,
                                introduction = item.introduction,
                                name = item.name,
                                personaTags = tags,
                            )
                        // The navigation arguments carry the character's name, id and image link,
                        // with the source screen set to "DiscoverFragment".
                        fragment.navigateWithDefaults(
                            actionId = R.id.valvaLioFragment,
                            args =
                                bundleOf(
                                    "NAME_CHARACTER" to character.name,
                                    "ID_CHARACTER_FOR_CHAT" to character.id,
                                    "IMAGE_FOR_CHAT" to character.imageLink,
                                    "CHAT_FROM" to "DiscoverFragment",
                                ),
                        )
                    }
                    is OnboardNativeFullFragmentComponent -> {
                        // The native ad for this screen is prepared only when the remote config
                        // user flow is Hybrid, and every other flow ignores the event.
                        if (RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid) {
                            AdManager.initNativeDiscover(fragment.requireActivity(), "NativeDiscover2")
                        }
                    }
                }
            }
            else -> {
                val language = value as Language
                LanguageManager.currentLanguage
                // The title is read from a context with the locale attached, so it appears in the
                // app's chosen language rather than the fragment's own configuration.
                val context = LanguageManager.attachLocale(fragment.requireContext())
                val binding = fragment.binding as DiscoverBinding
                binding.tvTitle.text = context.getString(R.string.discover)
            }
        }
    }
}
