/*
 * Reacts to each value of a flow for the CyviRo fragment, and the constructor's kind decides how
 * the value is read. Kind 0 ignores the value and resets the description and continue labels. Kind
 * 1 formats the title with the value as a character name. Any other kind treats the value as a
 * CyviRoEvent. A top-up event logs an IAP show and starts a purchase screen. An open-video event
 * navigates to the video viewer.
 */
package cyviro

import kotlinx.coroutines.flow.FlowCollector

import app.helpers.LanguageManager
import app.helpers.navigateWithDefaults
import app.iap.IapRequestCodes
import app.ui.binding.FragmentCyviRoBinding

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking

import dispatch.IapIntents

// kind 0: language changes, kind 1: title argument, any other kind: view events
internal class CyviRoEventCollector(
    private val fragment: CyviRoFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                // The locale is attached again on every emission, so the labels follow the
                // language that is current at that moment.
                val localizedContext = LanguageManager.attachLocale(fragment.requireContext())

                (fragment.binding as FragmentCyviRoBinding).tvDescription.text = localizedContext.getString(R.string.description_gen_video)
                (fragment.binding as FragmentCyviRoBinding).tvContinue.text = localizedContext.getString(R.string.tv_continue)
            }
            1 -> {
                // The value must be a String, or the cast below throws ClassCastException.
                val localizedContext = LanguageManager.attachLocale(fragment.requireContext())

                (fragment.binding as FragmentCyviRoBinding).tvTitle.text = localizedContext.getString(R.string.title_gen_video, value as String)
            }
            else -> {
                // A value that is not a CyviRoEvent throws ClassCastException here.
                val event = value as CyviRoEvent
                if (event is GoToTopUp) {
                    val message = (event as GoToTopUp).message
                    com.facebook.appevents.i_2.C(fragment, message)

                    Tracking.logIAP("iap_show", android.support.v4.media.session.a_2.c(arrayOf<Pair<String, Any?>>(
                        "placement" to "video",
                        "show_type" to "shop",
                        "trigger_type" to "popup",
                        "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.getPackName()
                    )))

                    // The purchase result comes back through the fragment's resultLauncher, tagged
                    // with the VIDEO request code.
                    fragment.resultLauncher.launch(IapIntents.create(fragment.requireContext(), IapRequestCodes.VIDEO))
                } else if (event is OpenVideoEvent) {
                    // The video viewer reads the fragment's index, type, URL and gem count under
                    // these keys.
                    fragment.navigateWithDefaults(
                        destinationId = R.id.videoViewFragment,
                        args = android.support.v4.media.session.a_2.c(arrayOf<Pair<String, Any?>>(
                            "CHAT_ID" to fragment.mediaIndex as Any,
                            "CHARACTER_ID" to fragment.mediaType as Any,
                            "MEDIA_LINK" to fragment.mediaUrl as Any,
                            "GEM_UNLOCK" to fragment.gemCount as Any
                        ))
                    )
                } else {
                    // Any CyviRoEvent subtype other than GoToTopUp and OpenVideoEvent ends up
                    // here.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
