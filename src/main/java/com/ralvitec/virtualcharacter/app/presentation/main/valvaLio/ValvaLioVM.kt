/*
 * Runs a chat screen between the user and one character: it keeps the message rows as Groupie
 * items in a state flow and turns each user action (text, gift, image request, hint, level unlock,
 * report, delete) into repository calls. One-off UI commands such as toasts, top-up screens, shop
 * dialogs, animations and the login sheet go out through an unbounded channel. Gem charges,
 * free-chat limits and photo prices are checked before each paid request. The chat type sent with
 * a text comes from counts of user messages and the IAP config. Replies arrive through repository
 * callbacks that first add a loading row and then replace it under a mutex, and row taps come back
 * as events through onEvent.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterErrorBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterSystemBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterTextLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterVideoBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserGiftBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.qonversion.android.sdk.Qonversion
import com.xwray.groupie.viewbinding.BindableItem

import dagger.hilt.android.lifecycle.HiltViewModel

import app.valvalio.ValvaLioEvent
import app.valvalio.CopyMessage
import app.valvalio.GoToReport
import app.valvalio.ValvaLioStateCollector
import app.valvalio.GoToTopUp
import app.valvalio.ShowToast
import app.valvalio.ShowShopGemDialog
import app.valvalio.ShowGiftAnimation
import app.valvalio.ShowLevelUpAnimation
import app.valvalio.OpenImage
import app.valvalio.OpenVideo
import app.valvalio.UnlockImage
import app.valvalio.LikeMessage
import app.valvalio.RemoveInteractionMessage
import app.valvalio.RequestImageTemp
import app.valvalio.ValvaLioMode
import app.valvalio.ValvaLioState
import app.valvalio.HintsUiState
import app.valvalio.LoadMediaCharacter
import app.valvalio.ShowHeartEffect
import app.valvalio.UnlockVideo
import app.valvalio.handleValvaLioEvent
import app.valvalio.unlockImageCoroutine
import app.valvalio.SendMessageProcessor
import app.valvalio.AddNativeAdCoroutine
import app.valvalio.BuildChatItems

import app.helpers.LanguageManager
import app.helpers.SessionStore

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import tm.d_2

import v6.UserRepository

import app.model.chat.CharacterImage
import app.model.chat.CharacterImageTemp
import app.model.chat.CharacterMessage
import app.model.chat.CharacterVideo
import app.model.chat.UserGift
import app.model.chat.UserMessage

import w6.CharacterRepository
import w6.ConfigUnlockPhotoUseCase
import w6.ConfigUnlockVideoUseCase
import w6.CountAllMediaMessagesInChatUC
import w6.CountMediaMessagesUseCase
import w6.FlowCharacterByIdUC
import w6.FlowChatSessionDetailCacheUC
import w6.FlowGiftChatDataUseCase
import w6.GetChatSessionDetailCacheUC
import w6.MinusGemUseCase
import w6.PlusGemUseCase
import w6.RewardAdTaskRewardUseCase
import w6.SubscriptionPackNameUseCase
import w6.UnlockMediaUseCase
import w6.UpdateInteractionMessageCacheUC
import w6.UpdateMessageCacheUC

import app.login2.LoginRepositoryHolder

import app.gate.ChatLimitChecker
import app.gate.GemHolder
import app.gate.GemProvider
import app.gate.GemWrapper
import app.gate.SubscriptionHolder
import app.gate.SubscriptionProvider

/**
 * Hilt injects every constructor parameter. The public vals can be reached by the helpers that
 * receive this instance, such as ValvaLioItemsBuilder, HintsLoader, SendMessageProcessor and
 * AddNativeAdCoroutine. Throughout the class, currentGemUseCase().value is read as the user's
 * current gem balance and compared with prices.
 */
@HiltViewModel
class ValvaLioVM @Inject constructor(
    private val application: Application,
    val userRepository: UserRepository,
    val currentGemUseCase: LoginRepositoryHolder,
    val plusGemUseCase: PlusGemUseCase,
    val minusGemUseCase: MinusGemUseCase,
    val getCharacterByIdUC: CharacterRepository,
    val unlockMediaUC: UnlockMediaUseCase,
    val configUnlockPhotoUseCase: ConfigUnlockPhotoUseCase,
    val configUnlockVideoUseCase: ConfigUnlockVideoUseCase,
    val rxPreferences: SessionStore,
    private val updateMessageCacheUC: UpdateMessageCacheUC,
    val updateInteractionMessageCacheUC: UpdateInteractionMessageCacheUC,
    val flowChatSessionDetailCacheUC: FlowChatSessionDetailCacheUC,
    private val getChatSessionDetailCacheUC: GetChatSessionDetailCacheUC,
    private val minusGemChatUseCase: GemProvider,
    private val plusGemChatUseCase: GemWrapper,
    private val countChatUseCase: SubscriptionHolder,
    private val minusCountChatUseCase: SubscriptionProvider,
    private val isAvailableCountChatUseCase: ChatLimitChecker,
    private val isAvailableGemChatUseCase: GemHolder,
    val rewardAdTaskRewardUseCase: RewardAdTaskRewardUseCase,
    val flowGiftChatDataUseCase: FlowGiftChatDataUseCase,
    val flowCharacterByIdUC: FlowCharacterByIdUC,
    val countAllMediaMessagesUC: CountMediaMessagesUseCase,
    private val countAllMediaMessagesInChatUC: CountAllMediaMessagesInChatUC,
    private val getListPackNameSubscriptionAndGemUC: SubscriptionPackNameUseCase,
) : AndroidViewModel(application) {

    // Starts with an empty hint list and both flags false. sendHint sets the showing and loading
    // flags, and the hints themselves are handed to HintsLoader kind 1 when they arrive.
    @JvmField
    val _hintsState = MutableStateFlow(HintsUiState(emptyList(), false, false))
    val hintsState: StateFlow<HintsUiState> = _hintsState.asStateFlow()

    // With UNLIMITED capacity, send never suspends for room and trySend succeeds while the channel
    // is open, so commands sent before the screen collects are kept. receiveAsFlow hands each
    // command to one collector, once.
    @JvmField
    val _command = Channel<ValvaLioEvent>(Channel.UNLIMITED)
    val command = _command.receiveAsFlow()

    // Holds the like or dislike state of the intro row for the current chat. getInteractionIntro
    // loads it from preferences and setInteractionIntro writes it. Because it is one of the
    // combine's sources, any change rebuilds the row list.
    val interactionIntro = MutableStateFlow<Interaction>(Interaction.None)

    // Every method of this class writes to _state, while the screen reads state. A read of
    // state.value is only as fresh as the combined flow's last emission, so it can briefly trail
    // _state.value.
    @JvmField
    val _state = MutableStateFlow(ValvaLioState())
    // combine emits nothing until all four sources have emitted once, so state keeps the initial
    // ValvaLioState until then. Its list is _state's, rebuilt by ValvaLioItemsBuilder (the intro row, the photos' prices).
    val state: StateFlow<ValvaLioState> = combineTransform(
        _state, LanguageManager.languageFlow, configUnlockPhotoUseCase(), interactionIntro
    ) { bs, language, config, interaction ->
        app.valvalio.ValvaLioItemsBuilder(this@ValvaLioVM)(this, arrayOf(bs, language, config, interaction))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ValvaLioState())

    init {
        // The user's levels load, and the character and the chat's session follow their ids (HintsLoader 0).
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = app.valvalio.HintsLoader(this, 0, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }


    // A tap on the row body hides the keyboard and the hints. The copy tap copies the user's text
    // exactly as it was stored.
    fun toBindableItem(m: UserMessage): BindableItem<*> {
        return UserMessageBindableItem(m, {
            onEvent(ValvaLioEvent.HideKeyboard)
            onEvent(ValvaLioEvent.HideHints)
        }, {
            onEvent(CopyMessage(m.message))
        })
    }

    fun toBindableItem(v: UserGift): BindableItem<*> {
        return UserGiftBindableItem(v) {
            onEvent(ValvaLioEvent.HideKeyboard)
            onEvent(ValvaLioEvent.HideHints)
        }
    }

    // The open tap does nothing while state has no idCharacter. Unlock and go-to-video taps
    // forward this image's id and link together with the gem price the item reports.
    // isShowUnlockAll only changes what the item is given.
    fun toBindableItem(c: CharacterImage, isShowUnlockAll: Boolean = false): BindableItem<*> {
        return CharacterImageBindableItem(
            application,
            c,
            isShowUnlockAll = isShowUnlockAll,
            onClickListener = {
                onEvent(ValvaLioEvent.HideKeyboard)
                onEvent(ValvaLioEvent.HideHints)
            },
            onUnlockAllClickListener = {
                onEvent(ValvaLioEvent.UnlockAllImages)
            },
            onOpenImageListener = { viewTarget, _ ->
                val idCharacter = state.value.idCharacter
                if (idCharacter != null) {
                    onEvent(OpenImage(idCharacter, c.link, viewTarget))
                }
            },
            onUnlockImageListener = { _, gemCost ->
                onEvent(UnlockImage(c.id, c.link, gemCost))
            },
            onGoToUnlockVideoListener = { viewTarget, _, gemCost ->
                onEvent(UnlockVideo(c.id, c.link, gemCost, viewTarget))
            }
        )
    }

    // The open tap uses the character id from characterDetail, or 0 when there is none, and passes
    // the video's thumbnail as the link. levelEnough is passed straight to the item.
    fun toBindableItem(
        v: CharacterVideo,
        levelEnough: Int
    ): BindableItem<*> {
        return CharacterVideoBindableItem(application, v, levelEnough, {
            onEvent(ValvaLioEvent.HideKeyboard)
            onEvent(ValvaLioEvent.HideHints)
        }, { viewTarget, gemCost, _ ->
            val idCharacter = state.value.characterDetail?.character?.id ?: 0
            onEvent(OpenVideo(idCharacter, v.thumbnail, gemCost, viewTarget))
        })
    }

    // The unlock tap sends RequestImageTemp with this temp image's id, the cost reported by the
    // item and the image's own level, which handleValvaLioEvent then processes.
    fun toBindableItem(
        f: CharacterImageTemp
    ): BindableItem<*> {
        return CharacterImageTempBindableItem(application, f, onClickListener = {
            onEvent(ValvaLioEvent.HideKeyboard)
            onEvent(ValvaLioEvent.HideHints)
        }, onUnlockClickListener = { _, unlockCost ->
            onEvent(RequestImageTemp(f.id, unlockCost, f.level))
        })
    }

    // The two nulls and Interaction.None go to the item's constructor by position. Each like or
    // dislike tap is tracked first. A tap on the state that is already active removes the
    // interaction, and any other tap sets it. Liked is matched by equality, while Disliked is
    // matched by type.
    fun toBindableItem(
        h: CharacterMessage
    ): BindableItem<*> {
        return CharacterMessageBindableItem(
            application,
            h,
            null,
            null,
            Interaction.None,
            onClickListener = {
                onEvent(ValvaLioEvent.HideKeyboard)
                onEvent(ValvaLioEvent.HideHints)
            },
            onCopyClickListener = {
                onEvent(CopyMessage(h.message.toString()))
            },
            onLikeClickListener = { currentInteraction ->
                trackingEventBtnChat("btn_like")
                if (currentInteraction == Interaction.Liked) {
                    onEvent(RemoveInteractionMessage(h.id))
                } else {
                    onEvent(LikeMessage(h.id))
                }
                onEvent(ValvaLioEvent.HideHints)
            },
            onDislikeClickListener = { currentInteraction ->
                trackingEventBtnChat("btn_hate")
                if (currentInteraction is Interaction.Disliked) {
                    onEvent(RemoveInteractionMessage(h.id))
                } else {
                    onEvent(ValvaLioEvent.DislikeMessage(h.id))
                }
                onEvent(ValvaLioEvent.HideHints)
            }
        )
    }

    // The intro row's taps go to intro-level events rather than per-message ones. Its dislike
    // carries a null message id, unlike toBindableItem(CharacterMessage), which passes the row's
    // id. Apart from that, the toggle logic matches that method.
    fun toBindableItemSystem(h: CharacterMessage, interaction: Interaction = Interaction.None): BindableItem<*> {
        return CharacterSystemBindableItem(
            application,
            h,
            interaction,
            {
                onEvent(ValvaLioEvent.HideKeyboard)
                onEvent(ValvaLioEvent.HideHints)
            },
            {
                onEvent(CopyMessage(h.message.toString()))
            },
            { currentInteraction ->
                trackingEventBtnChat("btn_like")
                if (currentInteraction == Interaction.Liked) {
                    onEvent(ValvaLioEvent.RemoveIntroInteraction)
                } else {
                    onEvent(ValvaLioEvent.LikeIntro)
                }
                onEvent(ValvaLioEvent.HideHints)
            },
            { currentInteraction ->
                trackingEventBtnChat("btn_hate")
                if (currentInteraction is Interaction.Disliked) {
                    onEvent(ValvaLioEvent.RemoveIntroInteraction)
                } else {
                    onEvent(ValvaLioEvent.DislikeMessage(null))
                }
                onEvent(ValvaLioEvent.HideHints)
            }
        )
    }


    // The error row keeps the user text and chat type of the request that failed, so that its
    // retry tap can send the same request again. The positional true is passed to the item's
    // constructor.
    private fun toErrorBindableItem(
        h: CharacterMessage,
        messageUser: String?,
        chatType: ChatType?
    ): BindableItem<*> {
        return CharacterErrorBindableItem(
            application,
            h,
            true,
            messageUser,
            chatType,
            {
                onEvent(ValvaLioEvent.HideKeyboard)
                onEvent(ValvaLioEvent.HideHints)
            },
            {
                onEvent(CopyMessage(h.message.toString()))
            },
            {
                // retry the request that failed
                viewModelScope.launch {
                    // The retry quietly does nothing when state has no chat id or no character. A
                    // null chat type falls back to OnlyMessage and a null text to an empty string,
                    // and the avatar is the character's imageLink or empty.
                    val idChat = state.value.idChat ?: return@launch
                    val character = state.value.characterDetail?.character ?: return@launch
                    requestChatWithType(
                        chatType ?: ChatType.OnlyMessage,
                        idChat,
                        character,
                        messageUser ?: "",
                        character.imageLink ?: ""
                    )
                }
            }
        )
    }


    // Loading rows already in the list are removed before the new one is added, so at most one
    // loading row sits at the end. Setting isLoading makes initData, sendMessage, sendGift and
    // sendImage return early until a reply, an error or loadHistoryLocal clears it.
    fun addCharacterLoading(imageLoading: Boolean = false) {
        val character = state.value.characterDetail?.character
        val imageUrl = character?.imageLink ?: ""
        _state.update {
            val messageCurrent = getListMessageWithoutLoading(it.listMessage)
            val loadingItem = if (imageLoading) {
                CharacterImageLoadingBindableItem(application, imageUrl) {
                    onEvent(ValvaLioEvent.HideKeyboard)
                    onEvent(ValvaLioEvent.HideHints)
                }
            } else {
                CharacterTextLoadingBindableItem(application, imageUrl) {
                    onEvent(ValvaLioEvent.HideKeyboard)
                    onEvent(ValvaLioEvent.HideHints)
                }
            }
            it.copy(
                isLoading = true,
                listMessage = messageCurrent + loadingItem
            )
        }
    }

    // Replaces any loading row with an error row and clears isLoading. The row's id is the current
    // time in milliseconds, and its text is the localized unknown-error string run through
    // getMessageFormatCharacter. When both arguments are null, a retry sends OnlyMessage with
    // empty text.
    fun addCharacterError(messageUser: String? = null, chatType: ChatType? = null) {
        val character = state.value.characterDetail?.character
        val imageUrl = character?.imageLink ?: ""
        _state.update {
            val messageCurrent = getListMessageWithoutLoading(it.listMessage)
            val errorItem = toErrorBindableItem(
                h = CharacterMessage(
                    id = System.currentTimeMillis(),
                    avatar = imageUrl,
                    message = getMessageFormatCharacter(context.getString(R.string.toast_error_unknown))
                ),
                messageUser,
                chatType
            )
            it.copy(
                isLoading = false,
                listMessage = messageCurrent + errorItem
            )
        }
    }


    // Does nothing until characterDetail has a character. Otherwise the scenario change goes to
    // userRepository for that character's id.
    fun handleScenarioChangedEvent() {
        val characterDetail = state.value.characterDetail
        characterDetail?.character?.let { character ->
            changeScenario(characterId = character.id)
        }
    }

    // The safe cast leaves clipboard null if the service is not a ClipboardManager. In that case
    // nothing is copied, but the success toast, which includes the message text, is still sent.
    suspend fun handleCopyMessageEvent(event: CopyMessage) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("label", event.message)
        clipboard?.setPrimaryClip(clip)
        _command.send(ShowToast(context.getString(R.string.toast_copy_success, event.message)))
    }

    // While the first-chat login sheet is required, the login command is sent instead of the
    // report screen.
    suspend fun goToReport(idChat: Int? = null, idMessage: Long? = null) {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        } else {
            _command.send(GoToReport(idChat, idMessage))
        }
    }

    // Tries to attach the loaded "NativeChat" ad to the row of messageLocal and returns true only
    // when that row was replaced in currentListMessage, which it edits in place. Spacing counts
    // only character message rows. For example, with a frequency of 3 and the last ad at index 2,
    // a lastIndex of 4 gives 2 rows after it, so no ad is placed, while a lastIndex of 5 gives 3,
    // so one is. When no row has an ad yet, the spacing check is skipped.
    fun addNativeAd(
        currentListMessage: MutableList<BindableItem<*>>,
        messageLocal: MessageLocal?
    ): Boolean {
        val frequency = RemoteConfigManager.frequencyNativeChat
        if (frequency <= 0) return false
        val listCharacterMessage = currentListMessage.filterIsInstance<CharacterMessageBindableItem>()
        if (listCharacterMessage.isEmpty()) return false
        val lastMessageHaveNativeAboveIndex = listCharacterMessage.indexOfLast {
            it.nativeAd != null
        }
        val countNumberAfter =
            if (lastMessageHaveNativeAboveIndex != -1) listCharacterMessage.lastIndex - lastMessageHaveNativeAboveIndex else -1

        if (lastMessageHaveNativeAboveIndex != -1 && countNumberAfter < frequency) return false

        // Only text replies can take an ad. Media, gift and null messages always return false.
        if (messageLocal != null && messageLocal.contentV2 is ContentTypeLocal.Text) {
            val nativeAds = AdManager.listNativeAd.value["NativeChat"]
            val loadedAd = nativeAds?.ads
            // The creative_summary extra may be plain text or a JSON object. If it parses as JSON,
            // its own creative_summary value replaces it when that value is not blank. optString
            // returns the raw string when the key is missing, and a parse failure keeps the raw
            // string.
            val creativeSummaryJson = loadedAd?.responseInfo?.responseExtras?.getString("creative_summary")
            d_2.a.a("creativeSummaryJson: $creativeSummaryJson")
            var creativeSummary: String? = creativeSummaryJson
            if (creativeSummaryJson != null) {
                try {
                    val json = JSONObject(creativeSummaryJson)
                    val extracted = json.optString("creative_summary", creativeSummaryJson)
                    if (extracted != null && extracted.isNotBlank()) {
                        creativeSummary = extracted
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            d_2.a.a("creativeSummary: $creativeSummary")
            val item = currentListMessage.find {
                it is CharacterMessageBindableItem && it.characterMessage.id == messageLocal.id
            }
            // The ad is attached only when its slot reports LOADED, an ad object exists, the
            // reply's row is found and that row has no ad yet. The row is replaced by a copy
            // carrying the ad and its summary.
            if (nativeAds != null && nativeAds.state.value is Ads.State.LOADED && loadedAd != null && item is CharacterMessageBindableItem) {
                if (item.nativeAd == null) {
                    val index = currentListMessage.indexOf(item)
                    if (index >= 0) {
                        currentListMessage[index] = item.copy(nativeAd = loadedAd, textSummaryAd = creativeSummary)
                        return true
                    }
                }
            }
        }
        return false
    }

    /////////////////////////////////////////// --- LOGIC ---  ///////////////////////////////////////////

    private fun changeScenario(characterId: Int) {
        userRepository.changeScenario(characterId)
    }

    // Counts user rows with non-empty text, so image requests, which add an empty user row, are
    // left out. The count is reduced by this character's stored delay. For example, with
    // count_chat_analytic_first 3 and count_chat_analytic_frequency 4, delayed counts of 3, 7 and
    // 11 return an analyst type, and every other count returns OnlyMessage.
    suspend fun getChatTypeMessage(): ChatType {

        // With no IAP config available, every text goes out as a plain message.
        val config = QUtils.getIAPConfig(context) ?: return ChatType.OnlyMessage
        val countChat = withContext(Dispatchers.Default) {
            _state.value.listMessage.count {
                it is UserMessageBindableItem && it.userMessage.message.isNotEmpty()
            }
        }
        val idCharacter = state.value.idCharacter

        // requestText raises this per-character delay whenever an analyst turn is put off, and
        // deleteChat removes it. With no character id, the delay is 0.
        val modeDelay = if (idCharacter == null) 0 else rxPreferences.getPreferences().getInt("KEY_NUMBER_DELAY_USER_CHAT_ANALYST_$idCharacter", 0)
        val countChatDeLay = countChat - modeDelay
        // Reaching the first threshold exactly gives an analyst turn in both modes, before the
        // mode is checked.
        if (countChatDeLay == config.count_chat_analytic_first) return getMessageAnalytic()
        if (countChatDeLay > config.count_chat_analytic_first) {
            when (getModeChat()) {
                ValvaLioMode.Avatar -> {
                    // A frequency of 0 turns off repeated analyst turns and keeps the modulo below
                    // from dividing by zero.
                    if (config.count_chat_analytic_frequency == 0) {
                        return ChatType.OnlyMessage
                    } else if ((countChatDeLay - config.count_chat_analytic_first) % config.count_chat_analytic_frequency == 0) return getMessageAnalytic()
                }
                ValvaLioMode.Media -> {
                    val currentListMessage = _state.value.listMessage

                    // Photo and video rows are matched by link against the character's PHOTO media
                    // to see which photos have already been shown in this chat.
                    val imageInChat = currentListMessage.mapNotNull {
                        when (it) {
                            is CharacterImageBindableItem -> {
                                it.characterImage.link
                            }
                            is CharacterVideoBindableItem -> {
                                it.characterVideo.link
                            }
                            else -> null
                        }
                    }

                    val imageInCharacter = state.value.characterDetail?.media?.mapNotNull {
                        if (it.type is MediaTypeLocal.PHOTO) {
                            it.url
                        } else {
                            null
                        }
                    } ?: emptyList()

                    // every character photo has already been sent: count from the last one of them
                    val allPhotoShown: Boolean = imageInCharacter.all {
                        imageInChat.contains(it)
                    }

                    // all() is true on an empty list, so a character with no photos lands here.
                    // lastCharacterMediaIndex is then -1, and control falls through to the normal
                    // frequency rule.
                    if (allPhotoShown) {
                        val lastCharacterMediaIndex = currentListMessage.indexOfLast {
                            (it is CharacterImageBindableItem && imageInCharacter.contains(it.characterImage.link))
                                || (it is CharacterVideoBindableItem && imageInCharacter.contains(it.characterVideo.link))
                        }

                        if (lastCharacterMediaIndex >= 0) {
                            // The count restarts from the last character photo in the list. For
                            // example, with 6 non-empty user rows up to that photo and
                            // count_chat_analytic_frequency_new 5, delayed counts of 11, 16 and so
                            // on give analyst turns.
                            val listBindable = currentListMessage.take(lastCharacterMediaIndex + 1)
                            val numberMessage = listBindable.count {
                                it is UserMessageBindableItem && it.userMessage.message.isNotEmpty()
                            }

                            if (config.count_chat_analytic_frequency_new == 0) {
                                return ChatType.OnlyMessage
                            } else if ((countChatDeLay - numberMessage) % config.count_chat_analytic_frequency_new == 0) return getMessageAnalytic()
                            return ChatType.OnlyMessage
                        }
                    }
                    if (config.count_chat_analytic_frequency == 0) {
                        return ChatType.OnlyMessage
                    } else if ((countChatDeLay - config.count_chat_analytic_first) % config.count_chat_analytic_frequency == 0) return getMessageAnalytic()
                }
            }
        }
        return ChatType.OnlyMessage
    }

    // In Avatar mode the result is always MessageAnalyst. In Media mode it is MessageAnalystCache
    // carrying the first character photo whose link is not yet in the chat, or MessageAnalyst once
    // every photo has appeared.
    private fun getMessageAnalytic(): ChatType {
        return when (getModeChat()) {
            ValvaLioMode.Avatar -> {
                ChatType.MessageAnalyst
            }
            ValvaLioMode.Media -> {
                val currentListMessage = _state.value.listMessage

                val imageInChat = currentListMessage.mapNotNull {
                    when (it) {
                        is CharacterImageBindableItem -> {
                            it.characterImage.link
                        }
                        is CharacterVideoBindableItem -> {
                            it.characterVideo.link
                        }
                        else -> null
                    }
                }

                val imageInCharacter = state.value.characterDetail?.media?.mapNotNull {
                    if (it.type is MediaTypeLocal.PHOTO) {
                        it.url
                    } else {
                        null
                    }
                } ?: emptyList()

                val oneUrlImage = imageInCharacter.find {
                    !imageInChat.contains(it)
                }

                if (oneUrlImage != null) {
                    ChatType.MessageAnalystCache(oneUrlImage)
                } else {
                    ChatType.MessageAnalyst
                }
            }
        }
    }

    // Chooses the type for the first user text. Avatar mode pairs the message with the current
    // avatar. Media mode pairs it with the first character photo not yet in the chat, or with the
    // avatar once all have been shown.
    private fun getMessageFirst(currentAvatar: String): ChatType {
        return when (getModeChat()) {
            ValvaLioMode.Avatar -> {
                ChatType.MessageAndImage(currentAvatar)
            }
            ValvaLioMode.Media -> {
                val currentListMessage = _state.value.listMessage

                val imageInChat = currentListMessage.mapNotNull {
                    when (it) {
                        is CharacterImageBindableItem -> {
                            it.characterImage.link
                        }
                        is CharacterVideoBindableItem -> {
                            it.characterVideo.link
                        }
                        else -> null
                    }
                }

                val imageInCharacter = state.value.characterDetail?.media?.mapNotNull {
                    if (it.type is MediaTypeLocal.PHOTO) {
                        it.url
                    } else {
                        null
                    }
                } ?: emptyList()

                val oneUrlImage = imageInCharacter.find {
                    !imageInChat.contains(it)
                }

                if (oneUrlImage != null) {
                    ChatType.MessageAndImageCache(oneUrlImage)
                } else {
                    ChatType.MessageAndImage(currentAvatar)
                }
            }
        }
    }

    // Uses the same "NativeChat" key that addNativeAd reads, and loads nothing when ads in chat
    // are turned off by a frequency of 0 or less.
    fun loadNativeChat(activity: FragmentActivity) {
        if (RemoteConfigManager.frequencyNativeChat > 0) {
            AdManager.initNativeChat(activity, "NativeChat")
        }
    }


    // The level and score are captured before the upgrade call, defaulting to 1 and 0, so that
    // updateLevelScoreChat can compare the cached session against them once the upgrade succeeds.
    // Errors are ignored here.
    fun upLevelUnlockImage() {

        val idChat = state.value.idChat ?: return

        val idCharacter = state.value.idCharacter ?: return

        val oldSessionLevel = state.value.chatSessionDetail?.session?.level ?: 1

        val oldSessionScore = state.value.chatSessionDetail?.session?.totalScore ?: 0

        userRepository.upgradeLevel(
            idChat,
            idCharacter,
            UpgradeLevelType.UnlockImageWithGem,
            {
                updateLevelScoreChat(oldSessionLevel, oldSessionScore)
            },
            {
            }
        )
    }

    // Sends the top-up command with source "level_up" when the balance is below the level's price.
    // Otherwise the price is charged before the upgrade request, and the error callback refunds
    // exactly that price, so a failed upgrade leaves the balance unchanged.
    suspend fun unlockLevel(level: IntimacyLevel) {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        val chatId = state.value.idChat ?: return
        val characterId = state.value.idCharacter ?: return

        val userGem = currentGemUseCase().value
        val price = level.gemRequired
        if (userGem < price) {
            val source = "level_up"
            val listPackName = getListPackNameSubscriptionAndGemUC.joinProductIds()
            _command.send(
                GoToTopUp(source, listPackName, "Not enough gems!")
            )
            return
        }
        minusGemUseCase(price, "ValvaLioFragment", "Unlock Level")


        userRepository.upgradeLevel(
            chatId,
            characterId,
            UpgradeLevelType.UpgradeLevel(level.level),
            {
            },
            {
                plusGemUseCase(price, "ValvaLioFragment", "Refund unlock level")
            }
        )
    }

    // Returns without doing anything unless both ids are set and positive. The per-character
    // analyst delay is removed so the analyst cycle counts from zero again. Each emission of the
    // delete flow clears the rows and passes the result to ValvaLioStateCollector kind 2.
    suspend fun deleteChat() {
        val idCharacter = _state.value.idCharacter ?: return
        if (idCharacter <= 0) return
        val idChat = _state.value.idChat ?: return
        if (idChat <= 0) return
        rxPreferences.getPreferences().edit {
            remove("KEY_NUMBER_DELAY_USER_CHAT_ANALYST_$idCharacter")
        }
        userRepository.deleteChat(DeleteChatRequest(idChat)).collect {
            _state.update { it.copy(listMessage = emptyList()) }
            ValvaLioStateCollector(this, 2).emit(it)
        }
    }

    fun createChat(idCharacter: Int, chatFrom: String?) {
        // Under the first chat's login sheet no chat is made: the sheet's close makes it (RefreshInit) for the user
        // signed in then. A load begun under the sheet ran beside that one, for the user before (a 404, a lost reply).
        if (rxPreferences.shouldShowLoginOnFirstChat()) return
        // The loading row is shown first. A new chat id then leads to requestHistory, which sets
        // idChat. A failure replaces the row with an error whose retry returns early until an
        // idChat exists.
        addCharacterLoading()
        userRepository.createChat(
            idCharacter,
            onCollect = { idChat ->
                requestHistory(idChat, idCharacter, chatFrom)
            },
            onComplete = {
            },
            onError = {
                addCharacterError()
            }
        )
    }

    // Avatar mode always asks for the avatar image. Media mode picks the first character photo not
    // yet shown in the chat. Once all have been shown, it falls back to the avatar with no charge.
    suspend fun getImageRequest(currentAvatar: String): ChatType {
        return when (getModeChat()) {
            ValvaLioMode.Avatar -> {
                ChatType.OnlyImage(currentAvatar)
            }
            ValvaLioMode.Media -> {
                val currentListMessage = _state.value.listMessage
                val imageInChat = currentListMessage.mapNotNull {
                    when (it) {
                        is CharacterImageBindableItem -> {
                            it.characterImage.link
                        }
                        is CharacterVideoBindableItem -> {
                            it.characterVideo.link
                        }
                        else -> null
                    }
                }

                val imageInCharacter = state.value.characterDetail?.media?.mapNotNull {
                    if (it.type is MediaTypeLocal.PHOTO) {
                        it.url
                    } else {
                        null
                    }
                } ?: emptyList()

                val oneUrlImage = imageInCharacter.find {
                    !imageInChat.contains(it)
                } ?: return ChatType.OnlyImage(currentAvatar)

                val media = state.value.characterDetail?.media?.find {
                    it.type is MediaTypeLocal.PHOTO && it.url == oneUrlImage
                }
                // An unlocked photo is sent from the cache without a charge. A locked one is
                // charged here, before the request goes out, at the price getGemUnlockImageNext
                // computes.
                if (media != null && media.isUnlocked) {
                    return ChatType.OnlyImageCache(oneUrlImage)
                }
                // a photo that is still locked is paid for with gems
                val gemUnlock = getGemUnlockImageNext()
                minusGemUseCase(gemUnlock, "ValvaLioFragment", "Unlock Photo")
                ChatType.OnlyImageCache(oneUrlImage)
            }
        }
    }

    // Shared by every sendChat call of this ViewModel. The reply processing and completion bodies
    // run one at a time, even across overlapping requests.
    private val replies = Mutex()

    suspend fun requestChatWithType(
        chatType: ChatType,
        idChat: Int,
        character: CharacterLocal,
        messageUser: String,
        currentAvatar: String,
        isFromHint: Boolean = false,
    ) {
        // These are snapshots taken before the request. Both completion paths compare the session
        // after the reply against them to decide on level-up and heart effects.
        val sessionLevel = state.value.chatSessionDetail?.session?.level ?: 1
        val sessionScore = state.value.chatSessionDetail?.session?.totalScore ?: 0
        // Only types that carry a text or gift reply send ChatNavigationEvent. OnlyImage,
        // OnlyImageCache and any other type fall to the empty branch.
        when (chatType) {
            is ChatType.OnlyMessage, is ChatType.MessageAnalyst, is ChatType.MessageAnalystCache, is ChatType.MessageAndImage, is ChatType.MessageAndImageCache, is ChatType.OnlyGift -> {
                _command.send(ValvaLioEvent.ChatNavigationEvent)
            }
            else -> {}
        }

        userRepository.sendChat(
            idChat = idChat,
            userMessage = messageUser,
            chatType = chatType,
            character = character,
            isFromHint = isFromHint,
            onStart = {
                addCharacterLoading(chatType is ChatType.OnlyImage || chatType is ChatType.OnlyImageCache)
            },
            // A gift's message and its photo come on two requests at once: they are applied one at a time, so that
            // neither row is lost, and a gift whose photo ends last (no message) ends the loading all the same.
            onCollect = { messageLocal ->
                replies.withLock { SendMessageProcessor(this, currentAvatar, chatType, character).process(messageLocal) }
            },
            onComplete = { reply ->
                replies.withLock {
                    // A non-null reply is handed to AddNativeAdCoroutine. With no reply, the level
                    // and score are compared here and the loading row is dropped, which also
                    // clears isLoading.
                    if (reply != null) AddNativeAdCoroutine(this, sessionLevel, sessionScore).addNativeAd(reply) else {
                        updateLevelScoreChat(sessionLevel, sessionScore)
                        _state.update { it.copy(isLoading = false, listMessage = getListMessageWithoutLoading(it.listMessage)) }
                    }
                }
            },
            onError = {
                addCharacterError(messageUser, chatType)
            }
        )
    }

    // Returns 0 while the count from countAllMediaMessagesUC is below the free allowance. After
    // that, the price comes from gem_unlocks, indexed by the number of image rows, or by that
    // number minus 1 when the chat's media count equals the total. For example, with gem_unlocks
    // [5, 10, 15] and 2 image rows, equal counts give 10 and unequal counts give 15. An empty list
    // gives 6.
    suspend fun getGemUnlockImageNext(): Int {
        val numberMediaInLocal = countAllMediaMessagesUC()
        val free = configUnlockPhotoUseCase().value.free
        if (numberMediaInLocal < free) return 0

        val idChat = state.value.idChat

        if (idChat != null && idChat > 0) {
            val numberMediaInChat = countAllMediaMessagesInChatUC(idChat)
            if (numberMediaInLocal == numberMediaInChat) {
                val number = getCountCharacterImage()
                val gemUnlocks = configUnlockPhotoUseCase().value.gem_unlocks
                val index = number - 1
                // With equal counts and no image rows, the index would be -1, so the first price
                // is used instead, or 6 when the list is empty.
                if (index < 0) return gemUnlocks.firstOrNull() ?: 6
                return gemUnlocks.getOrNull(index) ?: gemUnlocks.lastOrNull() ?: 6
            }
        }
        val number = getCountCharacterImage()
        val gemUnlocks = configUnlockPhotoUseCase().value.gem_unlocks
        return gemUnlocks.getOrNull(number) ?: gemUnlocks.lastOrNull() ?: 6
    }

    // The price follows the image's position among the media rows (images, temp images and
    // videos). For example, with [5, 10, 15] and the image at position 2, equal media counts use
    // index 1 and give 10, while unequal counts give 15. An image id not found in the list costs
    // 0.
    suspend fun getGemUnlockImageCurrent(gemUnlocks: List<Int>, characterImageId: Long): Int {
        val currentListMessage = _state.value.listMessage

        val listImage = currentListMessage.filter {
            it is CharacterImageBindableItem || it is CharacterImageTempBindableItem || it is CharacterVideoBindableItem
        }

        val index = listImage.indexOfFirst {
            (it is CharacterImageBindableItem && it.characterImage.id == characterImageId) || (it is CharacterImageTempBindableItem && it.characterImage.id == characterImageId)
        }

        if (index < 0) return 0

        val numberMediaInLocal = countAllMediaMessagesUC()
        val idChat = state.value.idChat
        if (idChat != null && idChat > 0) {
            val numberMediaInChat = countAllMediaMessagesInChatUC(idChat)
            if (numberMediaInLocal == numberMediaInChat) {
                val previousIndex = index - 1
                if (previousIndex < 0) return gemUnlocks.firstOrNull() ?: 6
                return gemUnlocks.getOrNull(previousIndex) ?: gemUnlocks.lastOrNull() ?: 6
            }
        }
        return gemUnlocks.getOrNull(index) ?: gemUnlocks.lastOrNull() ?: 6
    }

    // Every access builds a context with the app's chosen locale, so strings and toasts follow the
    // current language.
    val context: Context
        get() = LanguageManager.attachLocale(application)

    // Each event runs in its own coroutine on viewModelScope and is cancelled together with the
    // ViewModel.
    fun onEvent(event: ValvaLioEvent) {
        viewModelScope.launch {
            handleValvaLioEvent(event, this@ValvaLioVM)
        }
    }

    // Returns Avatar when there is no IAP config. Any non-zero mode_chat selects Media.
    private fun getModeChat(): ValvaLioMode {
        val iapConfig = QUtils.getIAPConfig(application) ?: return ValvaLioMode.Avatar
        return if (iapConfig.mode_chat != 0) ValvaLioMode.Media else ValvaLioMode.Avatar
    }

    // Counts image and temp image rows but not videos. getGemUnlockImageNext uses this count as
    // its price index.
    private suspend fun getCountCharacterImage(): Int {
        return withContext(Dispatchers.Default) {
            _state.value.listMessage.count {
                it is CharacterImageBindableItem || it is CharacterImageTempBindableItem
            }
        }
    }

    // The login command is sent without returning, so loading still goes on under the sheet. A
    // call made while a reply is loading is ignored.
    suspend fun initData(idChat: Int, idCharacter: Int, chatFrom: String?) {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
        }
        if (_state.value.isLoading) return

        // Each re-entry with a chat already open reloads the intro row's stored like or dislike.
        val currentIdChat = state.value.idChat
        if (currentIdChat != null && currentIdChat > 0) {
            interactionIntro.update {
                getInteractionIntro(currentIdChat)
            }
        }
        val currentIdCharacter = state.value.idCharacter
        // Once a character is set, only its info is refreshed, so a repeated call never creates a
        // second chat or reloads history.
        if (currentIdCharacter != null && currentIdCharacter > 0) {
            getInfoCharacter(currentIdCharacter) {
            }
            return
        }
        if (idCharacter < 0) {
            _command.send(ShowToast("idCharacter error"))
            return
        }
        // Called before the character lookup, so analytics and remote config are tagged with the
        // id even when the character is not cached.
        setUserPropertyCharacterId(idCharacter)
        val characterDetail = getCharacterByIdUC(idCharacter)
        if (characterDetail != null) {
            _state.update {
                it.copy(characterDetail = characterDetail)
            }
            getInfoCharacter(idCharacter) {
            }
            _state.update {
                it.copy(idCharacter = idCharacter)
            }
            val chatId = state.value.idChat
            // This reads the combined state, which can still lack the idCharacter update just
            // made. An existing positive chat id ends the setup here. A negative idChat argument
            // creates a new chat, and any other value loads that chat's history.
            if (chatId != null && chatId > 0) return
            if (idChat < 0) {
                createChat(idCharacter, chatFrom)
                return
            }
            requestHistory(idChat, idCharacter, chatFrom)
            return
        }
        // The character is not cached locally: the screen is told, then its info is fetched. Once
        // the fetch completes, the lookup is tried again and the same create-or-history choice is
        // made.
        _command.send(ValvaLioEvent.CharacterNotFound)
        getInfoCharacter(idCharacter) {
            val detail = getCharacterByIdUC(idCharacter)
            if (detail != null) {
                _state.update {
                    it.copy(characterDetail = detail, idCharacter = idCharacter)
                }
                if (idChat < 0) {
                    createChat(idCharacter, chatFrom)
                } else {
                    requestHistory(idChat, idCharacter, chatFrom)
                }
            }
        }
    }

    // Gift sending checks several gates in order: login, an active reply, a missing chat (one is
    // created, but the gift is not sent) and the gem balance. Only after all of them pass is the
    // gift charged, animated, added as a row, cached as a user message with Gift content and
    // requested.
    suspend fun sendGift(gift: GiftChat) {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        if (_state.value.isLoading) return

        val idChat = state.value.idChat
        if (idChat == null || idChat < 0) {
            val idCharacter = state.value.idCharacter
            if (idCharacter != null && idCharacter > 0) {
                createChat(idCharacter, null)
            }
            return
        }
        val userGem = currentGemUseCase().value
        if (userGem < gift.gemUse) {
            val title = context.getString(R.string.toast_error_send_gift)
            val list = getListPackNameSubscriptionAndGemUC.joinProductIds()
            _command.send(
                GoToTopUp("gift", list, title)
            )
            return
        }
        minusGemUseCase(gift.gemUse, "ValvaLioFragment", "Gift ${gift.id}")

        _command.send(ShowGiftAnimation(gift))

        _state.update {
            it.copy(
                listMessage = getListMessageWithoutLoading(it.listMessage) + toBindableItem(UserGift(gift.id, gift.imageRes, gift.animationRes))
            )
        }

        updateMessageCacheUC(
            MessageLocal(
                sessionId = idChat,
                sender = SenderTypeLocal.USER,
                content = "",
                contentV2 = ContentTypeLocal.Gift(
                    idGift = gift.id
                ),
                level = state.value.chatSessionDetail?.session?.level ?: 1
            )
        )
        requestGift(idChat, gift)
    }

    // Text passes the same login, loading and chat gates as a gift, then is trimmed. Empty or
    // blank input only shows a toast and consumes nothing.
    suspend fun sendMessage(message: String, isFromHint: Boolean) {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        if (_state.value.isLoading) return

        val idChat = state.value.idChat
        if (idChat == null || idChat < 0) {
            val idCharacter = state.value.idCharacter
            if (idCharacter != null && idCharacter > 0) {
                createChat(idCharacter, null)
            }
            return
        }
        val text = message.trim()
        if (text.isEmpty()) {
            _command.send(ShowToast(context.getString(R.string.toast_chat_message_empty)))
            return
        }
        if (!isAvailableCountChatUseCase()) {
            // over the free chat count, each message costs gems if configured
            if (RemoteConfigManager.gemChatAfterLimit <= 0.0) {
                _command.trySend(
                    ShowShopGemDialog("limit_count_chat", "popup", context.getString(R.string.toast_chat_message_limit))
                )
                return
            }
            if (!isAvailableGemChatUseCase()) {
                _command.trySend(
                    ShowShopGemDialog("limit_gem_chat", "popup", context.getString(R.string.toast_error_send_message))
                )
                return
            }
            minusGemChatUseCase()
        }
        // Called for every accepted message, including those paid with gems. The gem is taken
        // before the request and is not part of the error path here.
        countChatUseCase()
        _command.send(ValvaLioEvent.ClearInput)

        // The user row is added before requestText runs, so the count there already includes this
        // message. The first text makes that count 1.
        _state.update {
            it.copy(
                listMessage = getListMessageWithoutLoading(it.listMessage) + toBindableItem(UserMessage(text))
            )
        }

        updateMessageCacheUC(
            MessageLocal(
                sessionId = idChat,
                sender = SenderTypeLocal.USER,
                content = text,
                contentV2 = ContentTypeLocal.Text(text),
                level = state.value.chatSessionDetail?.session?.level ?: 1
            )
        )
        requestText(idChat, text, isFromHint)
    }

    // Gems are checked only once the free media allowance is used up. For example, with free 3,
    // three existing media and a next price of 10, a balance of 9 opens the shop dialog. The
    // charge itself happens later in getImageRequest.
    suspend fun sendImage() {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        if (_state.value.isLoading) return

        val idChat = state.value.idChat
        if (idChat == null || idChat < 0) {
            val idCharacter = state.value.idCharacter
            if (idCharacter != null && idCharacter > 0) {
                createChat(idCharacter, null)
            }
            return
        }
        val gemUnlockImageNext = getGemUnlockImageNext()
        val userGem = currentGemUseCase().value
        if (countAllMediaMessagesUC() >= configUnlockPhotoUseCase().value.free && userGem < gemUnlockImageNext) {
            _command.send(ShowShopGemDialog("limit_gem_photo", "popup", null))
            return
        }

        // The empty user row marks the image request in the list. Because of the non-empty
        // filters, it does not count toward the first-message or analyst cycles.
        _state.update {
            it.copy(
                listMessage = getListMessageWithoutLoading(it.listMessage) + toBindableItem(UserMessage(""))
            )
        }

        updateMessageCacheUC(
            MessageLocal(
                sessionId = idChat,
                sender = SenderTypeLocal.USER,
                content = "",
                contentV2 = ContentTypeLocal.Text(""),
                level = state.value.chatSessionDetail?.session?.level ?: 1
            )
        )
        requestImage(idChat)
    }

    // Sends an empty OnlyMessage so that the character speaks first in an empty chat. It does
    // nothing while a reply is loading or before the character is known.
    private suspend fun requestFirstMessage(idChat: Int) {
        if (_state.value.isLoading) return
        val character = state.value.characterDetail?.character ?: return
        val currentAvatar = character.imageLink ?: ""
        requestChatWithType(ChatType.OnlyMessage, idChat, character, "", currentAvatar)
    }

    suspend fun requestText(idChat: Int, messageUser: String, isFromHint: Boolean) {
        val character = state.value.characterDetail?.character ?: return
        val currentAvatar = character.imageLink ?: ""

        val countChat = withContext(Dispatchers.Default) {
            _state.value.listMessage.count {
                it is UserMessageBindableItem && it.userMessage.message.isNotEmpty()
            }
        }
        var chatType: ChatType
        // A count of exactly 1, meaning this is the user's first text, pairs the reply with an
        // image through getMessageFirst. Any other count uses the analyst cycle.
        if (listOf(1).contains(countChat)) {
            chatType = getMessageFirst(currentAvatar)
        } else {
            chatType = getChatTypeMessage()
            // Only the plain MessageAnalyst type is checked against the balance.
            // MessageAnalystCache and the other types go through unchanged.
            if (chatType is ChatType.MessageAnalyst) {
                val gemUnlockImageNext = getGemUnlockImageNext()
                chatType = if (currentGemUseCase().value < gemUnlockImageNext) {
                    // not enough gems for the analyst photo: postpone it by one message
                    val idCharacter = state.value.idCharacter
                    if (idCharacter != null) {
                        // Raising the delay shifts later counts down by one. For example, with
                        // first 3, a short balance at the 3rd text stores 1, so the 4th text
                        // counts as 3 and becomes the analyst turn again.
                        val key = "KEY_NUMBER_DELAY_USER_CHAT_ANALYST_$idCharacter"
                        val count = rxPreferences.getPreferences().getInt(key, 0)
                        rxPreferences.getPreferences().edit {
                            putInt(key, count + 1)
                        }
                    }
                    ChatType.OnlyMessage
                } else {
                    ChatType.MessageAnalyst
                }
            }
        }

        requestChatWithType(chatType, idChat, character, messageUser, currentAvatar, isFromHint)
    }


    suspend fun sendHint() {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        // isShowing is set before the loading check, so a tap during a fetch still opens the hint
        // panel without starting a second request.
        _hintsState.update {
            it.copy(isShowing = true)
        }
        if (hintsState.value.isLoading) return

        val idChat = state.value.idChat
        if (idChat != null && idChat >= 0) {
            val lastCharacterMessage = _state.value.listMessage.findLast {
                it is CharacterMessageBindableItem
            } as? CharacterMessageBindableItem
            // Hints are requested for the last character reply in the list, or for empty text when
            // there is none.
            val hintMessage = lastCharacterMessage?.characterMessage?.message?.toString() ?: ""
            userRepository.getHints(
                idChat,
                hintMessage = hintMessage,
                onStart = {
                    _hintsState.update { it.copy(isLoading = true) }
                },
                onCollect = { hints ->
                    @Suppress("UNCHECKED_CAST")
                    (app.valvalio.HintsLoader(this@ValvaLioVM, 1, null) as suspend (List<String>) -> Unit)(hints)
                },
                onComplete = {
                    _hintsState.update { it.copy(isLoading = false) }
                },
                onError = {
                    _hintsState.update { it.copy(isLoading = false) }
                }
            )
            return
        }
        // With no chat yet, a chat is created for the current character and no hints are
        // requested.
        val idCharacter = state.value.idCharacter
        if (idCharacter != null && idCharacter > 0) {
            createChat(idCharacter, null)
        }
    }

    suspend fun showShopGem() {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        _command.send(ShowShopGemDialog("in_chat", "click", null))
    }

    // getImageRequest may charge gems for a locked photo before this request is sent.
    suspend fun requestImage(idChat: Int) {
        val character = state.value.characterDetail?.character ?: return
        val currentAvatar = character.imageLink ?: ""
        val chatType = getImageRequest(currentAvatar)
        requestChatWithType(chatType, idChat, character, "", currentAvatar)
    }

    // Runs the unlock in viewModelScope. The arguments are reordered for unlockImageCoroutine,
    // which takes the cost before the message id.
    fun requestImageTemp(idMessage: Long, unlockCost: Int, level: Int, isTrackingUserSend: Boolean = false) {
        viewModelScope.launch {
            unlockImageCoroutine(this@ValvaLioVM, unlockCost, idMessage, isTrackingUserSend, level)
        }
    }

    /** The temp image request under the names the message processor gives it (not tracked as a user send). */
    fun requestImageTemp(messageId: Long, gem: Int, characterLevel: Int) = requestImageTemp(messageId, gem, characterLevel, false)


    // The gift and the avatar travel inside OnlyGift, and the user text is empty.
    private suspend fun requestGift(idChat: Int, gift: GiftChat) {
        val character = state.value.characterDetail?.character ?: return
        val currentAvatar = character.imageLink ?: ""
        requestChatWithType(ChatType.OnlyGift(gift, currentAvatar), idChat, character, "", currentAvatar)
    }

    suspend fun showLogin() {
        _command.send(ValvaLioEvent.ShowLogin)
    }

    suspend fun goToLevelDialog() {
        if (rxPreferences.shouldShowLoginOnFirstChat()) {
            showLogin()
            return
        }
        _command.send(ValvaLioEvent.ShowLevelDialog)
    }

    // The same character id property is set in Firebase Analytics and Qonversion, and then remote
    // config is fetched with true.
    private fun setUserPropertyCharacterId(idCharacter: Int) {
        val characteId = idCharacter.toString()
        Firebase.analytics.setUserProperty("chat_character_id", characteId)
        Qonversion.shared.setCustomUserProperty("chat_character_id", characteId)
        RemoteConfigManager.fetchRemoteConfig(true)
    }

    // Removes both kinds of loading row. Every append calls this first, so a stale loading row is
    // never left behind.
    fun getListMessageWithoutLoading(listMessage: List<BindableItem<*>>): List<BindableItem<*>> {
        return listMessage.filterNot {
            it is CharacterTextLoadingBindableItem || it is CharacterImageLoadingBindableItem
        }
    }


    // Reads the cached session, defaulting to level 1 and score 0. For example, a level going from
    // 2 to 3 logs start_level_3 and plays the level-up animation. A score going from 40 to 45
    // sends a heart effect of 5. A gain of 2 or less shows nothing.
    suspend fun updateLevelScoreChat(oldSessionLevel: Int, oldSessionScore: Int) {
        val idChat = state.value.idChat ?: return
        val session = getChatSessionDetailCacheUC(idChat)?.session
        val sessionLevel = session?.level ?: 1
        val sessionScore = session?.totalScore ?: 0

        if (oldSessionLevel < sessionLevel) {
            trackingEventBtnChat(eventName = "start_level_$sessionLevel")
            _command.trySend(ShowLevelUpAnimation(sessionLevel))
        }

        val newScoreWithOldScore = sessionScore - oldSessionScore
        if (newScoreWithOldScore > 2) {
            _command.trySend(ShowHeartEffect(newScoreWithOldScore))
        }
    }

    fun getMessageFormatCharacter(message: String): SpannedString {
        // Newlines are dropped before splitting on quotes. For example, smiles "Hi" waves splits
        // into three parts: the first and third are styled, and Hi is written plainly inside its
        // quotes. An unmatched quote still wraps the text after it in a pair.
        val text = message.replace("\n", "")
        val parts = text.split("\"")
        if (!text.contains("\"")) return SpannedString(text)
        return buildSpannedString {
            parts.forEachIndexed { index, part ->
                if (index % 2 == 0) {
                    // text outside quotes is dimmed and italic
                    inSpans(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), StyleSpan(Typeface.ITALIC)) {
                        append(part)
                    }
                } else {
                    append("\"")
                    append(part)
                    append("\"")
                }
            }
        }
    }

    // The order matters. idChat is set in _state before the intro interaction and the loading row,
    // and both the success and error callbacks load the local cache, so cached messages appear
    // even when the remote fetch fails.
    suspend fun requestHistory(idChat: Int, idCharacter: Int, chatFrom: String?) {
        trackingLevelStart(idChat, idCharacter, chatFrom)
        _command.send(LoadMediaCharacter(idChat, idCharacter))
        _state.update {
            it.copy(idChat = idChat)
        }
        interactionIntro.update {
            getInteractionIntro(idChat)
        }
        addCharacterLoading()
        userRepository.requestHistory(
            idChat,
            onComplete = {
                loadHistoryLocal(idChat)
            },
            onError = {
                loadHistoryLocal(idChat)
            }
        )
    }

    // Builds the rows on Dispatchers.Default and clears isLoading. Nothing else happens when the
    // chat has no cached session. A session still at level 1 with score 0 triggers
    // setFirstImageBannerClick.
    suspend fun loadHistoryLocal(idChat: Int) {
        val session = getChatSessionDetailCacheUC(idChat) ?: return
        if (session.session.level == 1 && session.session.totalScore == 0) {
            userRepository.setFirstImageBannerClick(idChat)
        }
        val currentAvatar = session.character.imageLink ?: ""
        val messages = session.messages
        val newList = withContext(Dispatchers.Default) {
            BuildChatItems(messages, this@ValvaLioVM, currentAvatar).build()
        }
        val listMessage = getListMessageWithoutLoading(newList).toMutableList()
        _state.update {
            it.copy(
                isLoading = false,
                listMessage = listMessage
            )
        }
        // An empty chat gets the character's opening message, but not while the first-chat login
        // sheet is required.
        if (listMessage.isEmpty() && !rxPreferences.shouldShowLoginOnFirstChat()) {
            requestFirstMessage(idChat)
        }
    }


    fun getInfoCharacter(idCharacter: Int, onComplete: suspend () -> Unit) {
        userRepository.getInfoCharacter(idCharacter, onComplete)
    }

    // The scenario mode is read from preferences with a default of 1. The value 2 maps to
    // intimate_mode, and any other value maps to close_mode.
    fun trackingEventSendChat(eventName: String) {
        val character = state.value.characterDetail?.character
        val modeScenario = rxPreferences.getPreferences().getInt("key_selected_scenario_mode_id", 1)
        Tracking.logSendChatEvent(
            eventName = eventName,
            contentId = character?.id,
            contentName = character?.name,
            scenario = when (modeScenario) {
                1 -> {
                    "close_mode"
                }
                2 -> {
                    "intimate_mode"
                }
                else -> {
                    "close_mode"
                }
            }
        )
    }

    fun trackingEventBtnChat(eventName: String) {
        val character = state.value.characterDetail?.character
        Tracking.logActionChatScreenEvent(
            eventName = eventName,
            contentId = character?.id,
            contentName = character?.name
        )
    }

    // The character is looked up from the cache, so the name, image and intro are null when it is
    // not cached. The event is still logged.
    suspend fun trackingLevelStart(idChat: Int, idCharacter: Int, chatFrom: String?) {
        val characterLocal = getCharacterByIdUC(idCharacter)?.character
        Tracking.log(
            "level_start", bundleOf(
            "conversation_id" to idChat,
            "content_id" to idCharacter,
            "content_name" to characterLocal?.name,
            "content_image" to characterLocal?.imageLink,
            "content_intro" to characterLocal?.introduction,
            "play_type" to chatFrom
        ))
    }

    // The value is stored per chat under InteractionIntro followed by the chat id. Updating the
    // flow rebuilds the rows through the state combine.
    fun setInteractionIntro(idChat: Int, interaction: Interaction) {
        rxPreferences.saveString("InteractionIntro$idChat", Interaction.run { interaction.toStr() })
        interactionIntro.update {
            interaction
        }
    }

    // A missing preference is read back as None. The null check covers a null stored value.
    fun getInteractionIntro(idChat: Int): Interaction {
        val default = Interaction.run { Interaction.None.toStr() }
        val value = rxPreferences.getPreferences().getString("InteractionIntro$idChat", default)
        return Interaction.run { (value ?: default).toInteraction() }
    }

    companion object {
        /** A user message's copy tap (toBindableItem's copy listener), as dispatch.DispatchLambda's case 10 runs it. */
        fun copyUserText(viewModel: ValvaLioVM, message: UserMessage) = viewModel.onEvent(CopyMessage(message.message))

        /**
         * The rows' no-argument taps as app.valvalio.ValvaLioVMFunction0's kinds 0-10 call them: kind 10 is the
         * image row's unlock-all tap, every other kind a row's or loading item's plain tap (hide the keyboard and hints).
         */
        private fun hideKeyboardAndHints(viewModel: ValvaLioVM): Any {
            // Both events go through onEvent and are dispatched as separate coroutines. Unit is
            // returned as Any for callers that expect a result.
            viewModel.onEvent(ValvaLioEvent.HideKeyboard)
            viewModel.onEvent(ValvaLioEvent.HideHints)
            return Unit
        }
        @JvmStatic fun resetUserBubbleState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearImageState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearTextState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearCharacterMessageState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearGiftState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearSystemState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearErrorState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun resetLoadingStateFirst(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearLoadingState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        @JvmStatic fun clearUserMessageState(viewModel: ValvaLioVM) = hideKeyboardAndHints(viewModel)
        /**
         * Sends UnlockAllImages, the same event as the image row's unlock-all tap.
         */
        @JvmStatic fun onShopClick(viewModel: ValvaLioVM): Any {
            viewModel.onEvent(ValvaLioEvent.UnlockAllImages)
            return Unit
        }

        /** A character, error or system row's copy tap, as app.valvalio.ValvaLioVMFunction0Holder's kinds call it. */
        private fun copyMessageText(viewModel: ValvaLioVM, message: CharacterMessage): Any {
            viewModel.onEvent(CopyMessage(message.message.toString()))
            return Unit
        }
        @JvmStatic fun copyCharacterText(viewModel: ValvaLioVM, message: CharacterMessage) = copyMessageText(viewModel, message)
        @JvmStatic fun copyCharacterErrorText(viewModel: ValvaLioVM, message: CharacterMessage) = copyMessageText(viewModel, message)
        @JvmStatic fun copySystemText(viewModel: ValvaLioVM, message: CharacterMessage) = copyMessageText(viewModel, message)

        /** A character row's like (ValvaLioVMFunction1 kind 0) and dislike taps, as toBindableItem(CharacterMessage) runs them. */
        @JvmStatic fun onCharacterLikeInteraction(viewModel: ValvaLioVM, message: CharacterMessage, currentInteraction: Interaction): Any {
            viewModel.trackingEventBtnChat("btn_like")
            viewModel.onEvent(if (currentInteraction == Interaction.Liked) RemoveInteractionMessage(message.id) else LikeMessage(message.id))
            viewModel.onEvent(ValvaLioEvent.HideHints)
            return Unit
        }
        @JvmStatic fun onCharacterHateInteraction(viewModel: ValvaLioVM, message: CharacterMessage, currentInteraction: Interaction): Any {
            viewModel.trackingEventBtnChat("btn_hate")
            viewModel.onEvent(if (currentInteraction is Interaction.Disliked) RemoveInteractionMessage(message.id) else ValvaLioEvent.DislikeMessage(message.id))
            viewModel.onEvent(ValvaLioEvent.HideHints)
            return Unit
        }

        /** The intro row's like and dislike taps (ValvaLioVMFunction1Interaction), as toBindableItemSystem runs them. */
        @JvmStatic fun onSystemLikeInteraction(viewModel: ValvaLioVM, currentInteraction: Interaction): Any {
            viewModel.trackingEventBtnChat("btn_like")
            viewModel.onEvent(if (currentInteraction == Interaction.Liked) ValvaLioEvent.RemoveIntroInteraction else ValvaLioEvent.LikeIntro)
            viewModel.onEvent(ValvaLioEvent.HideHints)
            return Unit
        }
        @JvmStatic fun onSystemHateInteraction(viewModel: ValvaLioVM, currentInteraction: Interaction): Any {
            viewModel.trackingEventBtnChat("btn_hate")
            viewModel.onEvent(if (currentInteraction is Interaction.Disliked) ValvaLioEvent.RemoveIntroInteraction else ValvaLioEvent.DislikeMessage(null))
            viewModel.onEvent(ValvaLioEvent.HideHints)
            return Unit
        }

        /** An image row's unlock tap (ValvaLioVMFunction2 kind 0; the price comes second) and its open tap, as toBindableItem(CharacterImage) runs them. */
        @JvmStatic fun onImageIndexClick(viewModel: ValvaLioVM, image: CharacterImage, tapped: CharacterImage, gemCost: Int): Any {
            viewModel.onEvent(UnlockImage(image.id, image.link, gemCost))
            return Unit
        }
        @JvmStatic fun onCharacterImageTap(viewModel: ValvaLioVM, image: CharacterImage, viewTarget: android.view.View, tapped: CharacterImage): Any {
            val idCharacter = viewModel.state.value.idCharacter
            if (idCharacter != null) {
                viewModel.onEvent(OpenImage(idCharacter, image.link, viewTarget))
            }
            return Unit
        }

        /** An image row's go-to-video tap and a video row's open tap (ValvaLioVMFunction3's kinds), as toBindableItem runs them. */
        @JvmStatic fun onImageItemClick(viewModel: ValvaLioVM, image: CharacterImage, viewTarget: android.view.View, tapped: CharacterImage, gemCost: Int): Any {
            viewModel.onEvent(UnlockVideo(image.id, image.link, gemCost, viewTarget))
            return Unit
        }
        /**
         * The open tap here passes video.link as the link, along with the character id, which is 0
         * when unset. The tapped argument is not read.
         */
        @JvmStatic fun onVideoClick(viewModel: ValvaLioVM, video: CharacterVideo, viewTarget: android.view.View, gemCost: Int, tapped: CharacterVideo): Any {
            val idCharacter = viewModel.state.value.characterDetail?.character?.id ?: 0
            viewModel.onEvent(OpenVideo(idCharacter, video.link, gemCost, viewTarget))
            return Unit
        }
    }
}
