/*
 * Runs one of fourteen behaviours, picked by the integer selector, on two untyped captured values;
 * each branch casts `first` and `second` to the types it expects, so a mismatched pairing fails
 * with ClassCastException. The branches cover view-model delegates, HTTP/2 stream and
 * peer-settings handling, ad, promotion and login flows on MainActivity, a JsonNames
 * alternative-name map, chat click events and a regex first match. Case 2 builds a case-3 instance
 * that shares the merged settings through a Ref.ObjectRef. Side-effect branches return Unit, and
 * the others return the delegate's value.
 */
package dispatch

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.valvalio.RefreshInit
import callbacks.CallbackLambda
import app.chat.events.ClickMessage
import chatitems.ClickPayload
import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.BaseFullScreenAd
import com.core.adslib.sdk.iap.segment.handlers.UserWrapperUtil
import com.google.android.gms.ads.nativead.NativeAd
import ads.InterAdResultCallback
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonNames
import app.model.chat.UserMessage
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import app.chat.CheckInRewardJob
import app.chat.RewardRepositoryImpl
import saleoff.PromotionEvent
import saleoff.PurchaseActionHolder
import saleoff.SaleOffType
import usecase.FlowConfigGeneratePhotoUseCase
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** Runs one of several bodies, chosen by [selector], on the two captured values. */
class DispatchLambda(
    val selector: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {
    /**
     * Every branch returns directly, and nothing is kept between calls, so one instance can be
     * invoked repeatedly with the same captured pair.
     */
    override fun invoke(): Any? {
        when (selector) {
            0 -> return CreateCharacterViewModel.gemGenerateCharacterOf(
                first as CreateCharacterViewModel,
                second as FlowConfigGeneratePhotoUseCase
            )
            1 -> {
                // Case 1 hands a new stream to the connection listener; if the listener throws
                // IOException, the failure goes with a message naming the connection to
                // em.e_2.a.j, and the stream is closed with PROTOCOL_ERROR.
                val self = first as Http2Connection
                val stream = second as Http2Stream
                try {
                    @Suppress("INVISIBLE_REFERENCE")
                    self.listener.onStream(stream)
                } catch (e: IOException) {
                    @Suppress("INVISIBLE_REFERENCE")
                    em.e_2.a.j(
                        4,
                        "Http2Connection.Listener failure for " + self.connectionName,
                        e
                    )
                    try {
                        // An IOException while closing is swallowed, so the branch still returns
                        // Unit.
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            2 -> {
                // Case 2 applies new peer settings, locking the writer first and then the
                // connection, and the same order must be kept wherever both are held.
                val self = first as bm.q_2
                val newPeerSettings = second as Settings
                // The Ref lets the case-3 instance created under the lock read the merged settings
                // when it runs.
                val o = Ref.ObjectRef<Settings>()
                val self2 = self.b
                var streamsToNotify: Array<Http2Stream>? = null
                val poolSize: Long
                @Suppress("INVISIBLE_REFERENCE")
                synchronized(self2.writer) {
                    synchronized(self2) {
                        val oldPeerSettings = self2.peerSettings
                        val mergedSettings = Settings()
                        // The old settings are merged first and the new ones second, so values
                        // present in the new frame take precedence.
                        mergedSettings.merge(oldPeerSettings)
                        mergedSettings.merge(newPeerSettings)
                        o.element = mergedSettings
                        // The change in initial window size becomes each stream's credit delta,
                        // for example 131072 new minus 65535 old gives 65537, and a smaller new
                        // value gives a negative delta.
                        poolSize = mergedSettings.initialWindowSize.toLong() - oldPeerSettings.initialWindowSize
                        // Streams are snapshotted only when the delta is nonzero and streams
                        // exist, so the loop below runs without the connection monitor.
                        if (poolSize != 0L && !self2.streams.isEmpty()) {
                            streamsToNotify = self2.streams.values.toTypedArray()
                        }
                        self2.peerSettings = o.element
                        // The scheduled case-3 instance carries this connection and the same Ref,
                        // labelled with the connection name plus " onSettings".
                        xl.b_2.b(self2.j, self2.connectionName + " onSettings", DispatchLambda(3, self2, o))
                    }
                    try {
                        // The acknowledgement is written while the writer lock is still held; if
                        // it fails, the connection is closed with PROTOCOL_ERROR for both codes.
                        self2.writer.applyAndAckSettings(o.element)
                    } catch (e: IOException) {
                        val errorCode = ErrorCode.PROTOCOL_ERROR
                        self2.close(errorCode, errorCode, e)
                    }
                }
                // Each stream is locked on its own to adjust writeBytesMaximum, and writers
                // waiting on it are woken only when the window grew, since a shrink gives them
                // nothing to send.
                if (streamsToNotify != null) {
                    for (stream in streamsToNotify!!) {
                        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
                        synchronized(stream) {
                            stream.writeBytesMaximum += poolSize
                            if (poolSize > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val self = first as Http2Connection
                @Suppress("UNCHECKED_CAST")
                val o = second as Ref.ObjectRef<Settings>
                @Suppress("INVISIBLE_REFERENCE")
                self.listener.onSettings(self, o.element)
                return Unit
            }
            4 -> return UserWrapperUtil.invokeOnce(
                first as AtomicBoolean,
                second as () -> Any?
            )
            5 -> return DiscoverViewModel.onCharacterClicked(
                first as DiscoverViewModel,
                second as DataSearchResponse
            )
            6 -> return DiscoverViewModel.resolveNativeAd(
                first as DiscoverViewModel,
                second as NativeAd
            )
            7 -> {
                // Case 7 ties the callback to the interstitial's dismissal through CallbackLambda
                // selector 18 when one is loaded; otherwise it reports false at once.
                // showInterHome is called in either case.
                val callback = first as InterAdResultCallback
                val activity = second as MainActivity
                val interAd: BaseFullScreenAd? = AdManager.getInterAd()
                if (interAd != null) {
                    interAd.setOnDismissAd(CallbackLambda(callback, 18))
                } else {
                    callback.invoke(false)
                }
                AdManager.showInterHome(activity)
                return Unit
            }
            8 -> {
                val holder = first as PurchaseActionHolder
                val activity = second as MainActivity
                // Only NEW_USER_GEM_PACK sends PromotionEvent(true), and every other sale type
                // sends false.
                if (holder.type == SaleOffType.NEW_USER_GEM_PACK) {
                    activity.promotionDialogVM.onEvent(PromotionEvent(true))
                } else {
                    activity.promotionDialogVM.onEvent(PromotionEvent(false))
                }
                val reward: DailyReward? =
                    (activity.flowDailyRewardDataUseCase.repository as RewardRepositoryImpl).dailyRewards.value.firstOrNull()
                if (reward != null) {
                    val claimCount = activity.rxPreferences.getRewardClaimCount()
                    // The check-in job is launched only when that reward is selected and no claim
                    // has been counted yet.
                    if (reward.isSelected && claimCount == 0) {
                        val repository = activity.rewardDailyUseCase.repository as RewardRepositoryImpl
                        repository.scope.launch(block = CheckInRewardJob(repository, false))
                    }
                }
                return Unit
            }
            9 -> {
                val fragment = first as ValvaLioFragment
                val dialog: Fragment = second as LoginChatDialog
                // The flag is written with apply, which returns before the write reaches disk; the
                // view model is then refreshed before login starts.
                val editor: SharedPreferences.Editor = fragment.rxPreferences.getSharedPreferences().edit()
                editor.putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false)
                editor.apply()
                fragment.viewModel.onEvent(RefreshInit(fragment.characterId, fragment.characterName))
                // requireActivity throws IllegalStateException if the dialog is not attached, and
                // the cast assumes a MainActivity host.
                val activity: FragmentActivity = dialog.requireActivity()
                (activity as MainActivity).startLogin()
                return Unit
            }
            10 -> return ValvaLioVM.copyUserText(first as ValvaLioVM, second as UserMessage)
            11 -> return SearchChildViewModel.createPagingSource(
                first as SearchChildViewModel,
                second as SearchRequest
            )
            12 -> {
                val descriptor = first as SerialDescriptor
                val json = second as kotlinx.serialization.json.Json
                // Case 12 maps each alternative name to its element index, and LinkedHashMap keeps
                // the insertion order.
                val map = LinkedHashMap<String, Int>()
                sl.g_2.f(descriptor, json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val jsonNames = descriptor.getElementAnnotations(index)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                    if (jsonNames != null) {
                        for (name in jsonNames.names) {
                            // The label is "enum value" when the descriptor's kind equals ol.e_2.g
                            // and "property" otherwise; it is used only in the error text.
                            val entity = if (descriptor.kind == ol.e_2.g) "enum value" else "property"
                            // A name already mapped throws: if element 0 lists "a" and "b" and
                            // element 1 lists "b", the second "b" raises an error naming both
                            // elements, and a repeat within one element also throws.
                            if (map.containsKey(name)) {
                                throw ml.d_2(
                                    "The suggested name '" + name + "' for " + entity + " " +
                                        descriptor.getElementName(index) +
                                        " is already one of the names for " + entity + " " +
                                        descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                )
                            }
                            map[name] = index
                        }
                    }
                }
                // When no element carries alternative names, an empty immutable map is returned
                // instead of the LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            13 -> {
                val fragment = first as ChatFragment
                val payload = second as ClickPayload
                // Case 13 turns the clicked item's id, character id, name and image link into a
                // ClickMessage for the chat view model.
                fragment.viewModel.onEvent(ClickMessage(payload.id, payload.characterId, payload.name, payload.imageLink))
                return Unit
            }
            else -> {
                // Any selector outside 0 to 13, including a negative one, lands in this regex
                // branch.
                val self = first as kotlin.text.Regex
                val input = second as CharSequence
                val matcher = self.a.matcher(input)
                // find(0) resets the matcher and searches from the start, so the result covers the
                // first match in the input, or null when there is none.
                return if (matcher.find(0)) zk.h_2(matcher, input) else null
            }
        }
    }

}
