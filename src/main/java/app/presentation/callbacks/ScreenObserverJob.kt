package app.presentation.callbacks

import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import app.topup.RewardAdCollector
import app.topup.TopUpStateCollector
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.viewholder.GemSubscriptionBindableItem
import com.xwray.groupie.GroupieAdapter
import com.core.adslib.sdk.ads.AdManager
import com.ralvitec.virtualcharacter.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboard.NativeFullCollector
import onboard.OnboardChildFragment
import onboard.OnboardNativeFullFragment2
import onboard.OnboardPageFragment
import util.CloseUtils

/**
 * A screen's observing block, by [kind], run in the scope its launcher gives (the screen's
 * lifecycle): the full-screen onboarding's pages 14 (the second page), 15 (the native ad page)
 * and 16 (the last page); 10 the filter sheet's buttons, 20 the store's top-up page, 23 the gem shop sheet's packs.
 */
class ScreenObserverJob(val kind: Int, val target: Any?, val completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        when (kind) {
            // The page's texts follow the chosen language.
            14 -> LanguageManager.languageFlow.collect {
                val fragment = target as OnboardPageFragment
                val context = LanguageManager.attachLocale(fragment.requireContext())
                fragment.binding.title.text = context.getString(R.string.title_onboard_1)
                fragment.binding.description.text = context.getString(R.string.description_onboard_1)
                fragment.binding.next.text = context.getString(R.string.next)
            }
            // The ad flag (no ad: the page is passed) and the native ad to show.
            15 -> {
                val fragment = target as OnboardNativeFullFragment2
                CloseUtils.launchCollect(scope as CoroutineScope, fragment.viewModel.value.isShowAds, NativeFullCollector(fragment, 0))
                CloseUtils.launchCollect(scope, AdManager.getNativeAd(), NativeFullCollector(fragment, 1))
            }
            // The filter sheet's buttons show the pending choice (TaskContinuation 2 collects the filter).
            10 -> {
                val filter = target as BottomSheetFilter
                val request = scope as SearchRequest
                with(filter.binding) {
                    btnMale.isSelected = request.gender == 0
                    btnFemale.isSelected = request.gender == 1
                    btnNonBinary.isSelected = request.gender == 2
                    btnAgeUnder18.isSelected = request.minAge == 1
                    btnAge1825.isSelected = request.minAge == 18
                    btnAge2535.isSelected = request.minAge == 25
                    btnAgeOver35.isSelected = request.minAge == 35
                }
                // and its tags (a Reset clears them)
                @Suppress("UNCHECKED_CAST")
                (filter.styleAdapter.selection as ArrayList<Int>).run { clear(); addAll(request.tagIds.orEmpty()) }
                filter.styleAdapter.notifyDataSetChanged()
            }
            // The top-up page: its state (balance, watch-ad row, packs) and the reward ad's.
            20 -> {
                val fragment = target as TopUpFragment
                (scope as CoroutineScope).launch { fragment.viewModel.state.collect(TopUpStateCollector(fragment)) }
                AdManager.rewardAd.state.collect(RewardAdCollector(fragment))
            }
            // The gem shop sheet: its packs (a tap buys one: LambdaDispatcher 15).
            23 -> {
                val sheet = target as SolleTixBottomSheet
                sheet.viewModel.state.collect { state ->
                    (sheet.binding.rcv.adapter as GroupieAdapter).update(
                        state.gemSubscriptionList.map { GemSubscriptionBindableItem(it) { pack -> LambdaDispatcher(sheet, 15)(pack) } }
                    )
                }
            }
            16 -> LanguageManager.languageFlow.collect {
                val fragment = target as OnboardChildFragment
                val context = LanguageManager.attachLocale(fragment.requireContext())
                fragment.binding.title.text = context.getString(R.string.title_onboard_3)
                fragment.binding.description.text = context.getString(R.string.description_onboard_3)
                fragment.binding.next.text = context.getString(R.string.done)
            }
        }
    }
}
