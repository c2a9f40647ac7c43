/*
 * Collects a flow through one mapping or filtering step chosen once by caseId and passes what
 * remains to a downstream collector. Each emit casts the incoming value to the type its case
 * expects, so a value of the wrong type throws ClassCastException before anything is forwarded.
 * Map cases forward exactly one value per input, while filter cases forward one value or none. The
 * file-level suppression lets the paging case use internal members of the paging library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.createcharacter

import app.reflect.PrivateAccess
import androidx.paging.CachedPageEventFlow
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.paging.ActiveFlowTracker
import androidx.paging.MulticastedPagingData
import androidx.paging.PagingData
import app.valvalio.ValvaLioState
import app.iap.removeads.RemoveAdsDialogState
import app.offer.FlagHolder
import app.offer.OfferType
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import error.ApiResult
import error.ChatListLoading
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Maps or filters each value with the step chosen by [caseId] and passes the result to [delegate].
 */
class DispatchingCollector(
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val caseId: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> delegate.emit((value as FormState).aiGeneratedImages)
            1 -> delegate.emit((value as FormState).generationCount)
            2 -> delegate.emit((value as FormState).selectedAiImageUrl)
            3 -> delegate.emit((value as FormState).currentStep)
            // Values of type ChatListLoading are dropped, so downstream sees only the other
            // ApiResult kinds.
            4 -> if ((value as ApiResult<*>) !is ChatListLoading) delegate.emit(value)
            5 -> {
                val state = value as FormState
                // Submitting is only possible while nothing is running and the current step has its input
                val canSubmit = if (!state.isGeneratingAi && !state.isProcessingImage && !state.isSavingFinal) {
                    // Steps are matched by ordinal 0 to 2. For example, step 1 with only
                    // referencePhotoUri set and no AI image selected gives true.
                    when (state.currentStep.ordinal) {
                        0 -> state.isValid
                        1 -> state.selectedAiImageUrl != null || state.referencePhotoUri != null
                        // An empty existingImageUrl counts as missing, so step 2 needs a processed
                        // image or a non-empty URL.
                        2 -> state.isValid &&
                            (state.processedImageFile != null || !state.existingImageUrl.isNullOrEmpty())
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Any one of the three busy flags being set makes the result false, whatever
                    // the step.
                    false
                }
                delegate.emit(canSubmit)
            }
            // The result is true only on GEN_PHOTO_INPUT while not generating, with a non-blank
            // description of at most 2000 characters. A 2001-character description gives false.
            6 -> {
                val state = value as FormState
                delegate.emit(
                    state.currentStep == CharacterStep.GEN_PHOTO_INPUT &&
                        !state.isGeneratingAi &&
                        !state.avatarDes.isBlank() &&
                        state.avatarDes.length <= 2000
                )
            }
            // Forwards the first reward whose id is 0, or null when none matches or the list is
            // empty. Cases 8 and 11 do the same.
            7 -> delegate.emit((value as List<TaskReward>).firstOrNull { it.id == 0 })
            8 -> delegate.emit((value as List<TaskReward>).firstOrNull { it.id == 0 })
            9 -> if ((value as ApiResult<*>) !is ChatListLoading) delegate.emit(value)
            // Only non-null values pass, and each of them is forwarded unchanged.
            10 -> if (value != null) delegate.emit(value)
            11 -> delegate.emit((value as List<TaskReward>).firstOrNull { it.id == 0 })
            12 -> {
                // Wraps the shared cache, which is read by reflection from the private field
                // "accumulated", in a new PagingData whose flow tells the tracker when each
                // collection starts and completes. The cachedPageEvent lambda reads the field
                // again on every call, so it returns the cache's event at that moment.
                val multicasted = value as MulticastedPagingData<Any>
                val parent = multicasted.parent
                delegate.emit(
                    PagingData(
                        flow = (PrivateAccess.get(multicasted, multicasted.javaClass, "accumulated") as CachedPageEventFlow<Any>).downstreamFlow
                            .onStart { multicasted.tracker?.onStart(ActiveFlowTracker.FlowType.PAGED_DATA_FLOW) }
                            .onCompletion { multicasted.tracker?.onComplete(ActiveFlowTracker.FlowType.PAGED_DATA_FLOW) },
                        uiReceiver = parent.uiReceiver,
                        hintReceiver = parent.hintReceiver,
                        cachedPageEvent = { (PrivateAccess.get(multicasted, multicasted.javaClass, "accumulated") as CachedPageEventFlow<Any>).getCachedEvent() }
                    )
                )
            }
            13 -> {
                // Emits only the pair's second element, and nothing when it is null.
                val second = (value as Pair<*, *>).second
                if (second != null) delegate.emit(second)
            }
            14 -> delegate.emit((value as ValvaLioState).currentPosition)
            15 -> delegate.emit((value as ValvaLioState).targetPosition)
            16 -> {
                // 1 maps to LIMITED_OFFER, and 0 or any other number maps to BIG_SALE. For
                // example, 2.7 truncates to 2 and gives BIG_SALE.
                val offerType = when ((value as Number).toInt()) {
                    0 -> OfferType.BIG_SALE
                    1 -> OfferType.LIMITED_OFFER
                    else -> OfferType.BIG_SALE
                }
                delegate.emit(offerType)
            }
            17 -> {
                // Unwraps a DataStore state. Data yields its value, Final rethrows its stored
                // exception, and ReadException or UnInitialized raise IllegalStateException, so
                // only read data reaches the delegate.
                val data = when (val state = value) {
                    is Final<*> -> throw state.finalException
                    is Data<*> -> state.value
                    is ReadException<*>, is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    // Anything but DataStore's state fails as the cast to it did.
                    else -> throw ClassCastException()
                }
                delegate.emit(data)
            }
            18 -> {
                // A null detail gives false. Otherwise the result is true when any media item has
                // the SKIN type.
                val local = value as CharacterDetailLocal?
                delegate.emit(local != null && local.media.any { it.type is MediaTypeLocal.SKIN })
            }
            19 -> delegate.emit((value as FlagHolder).flag)
            // Emits the largest gemReward, or null for an empty list. Any caseId not matched
            // above, including negative ones, falls to the else branch, which reads isShowDialog.
            20 -> delegate.emit((value as List<Subscription>).maxOfOrNull { it.gemReward })
            else -> delegate.emit((value as RemoveAdsDialogState).isShowDialog)
        }
    }
}
