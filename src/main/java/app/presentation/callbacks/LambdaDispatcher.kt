/*
 * Runs one of many callback actions, chosen by the integer caseIndex fixed at construction, on the
 * object captured as target, with invoke's single argument as input. Most cases read an Insets
 * value and apply its fields as margins or padding on views in the target's binding. Other cases
 * do different jobs: toggling tag selections, advancing or leaving onboarding and purchase
 * screens, forwarding credentials and purchases to view models, and posting fragment results. Any
 * index outside 0 to 28 runs a query for the chat session with the latest lastMessageAt. The
 * caller must pair each index with the matching target and argument types, because every case
 * casts both without checking first.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.presentation.callbacks

import z2.*
import kl.g
import app.cache.dao.ChatSessionDao
import app.createcharacter.CreateCharacterCallback
import app.createcharacter.SwitchCallable
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_manager.GooglePlayManagerFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.dialog.ForYouEmptyDialog
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.welcome.WelcomeFragment
import com.ralvitec.virtualcharacter.app.topup.GemPurchaseEvent
import com.ralvitec.virtualcharacter.app.ui.DimenUtils
import app.ui.ViewHelper
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.admob.InterstitialAdUtils
import com.core.adslib.sdk.iap.app.base.BaseAppUI
import app.handlers.DispatchLambda
import app.adapters.MixedListAdapter
import onboard.OnboardNativeFragment
import onboard.OnboardNativeFragment2
import onboard.OnboardChildFragment
import onboard.OnboardPageFragment
import onboard.OnboardNativeFullFragment2
import kotlin.jvm.internal.TypeReference
import androidx.fragment.app.setFragmentResult
import androidx.room.util.getColumnIndexOrThrow

/**
 * Callback that runs one of several actions on the captured [target], chosen by [caseIndex].
 */
class LambdaDispatcher(
    val target: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Builds a dispatcher that always runs case 21 on the given target; the second argument is not
     * stored.
     */
    constructor(target: kl.c_2, ignored: kl.b_2) : this(target, 21)

    /**
     * Each case casts target and p1 to the types it needs, so a wrong pairing throws
     * ClassCastException. Cases 7, 22 and 28 return whatever their delegate returns. The else
     * branch returns a ChatSessionDetail or null, and every other case returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Insets field b becomes the toolbar's top margin and field d becomes the footer's
                // bottom margin.
                target as GooglePlayManagerFragment
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setTopMargin(event.b, target.binding.toolbar)
                ViewHelper.setBottomMargin(event.d, target.binding.layoutFooter)
                Unit
            }

            1 -> {
                // Case 13 wraps a SwitchCallable in this case as an ad-dismiss listener, so the
                // Boolean is cast and then target() runs.
                target as SwitchCallable
                p1 as Boolean
                target()
                Unit
            }

            2 -> {
                // Field b sets the toolbar's top margin, while d goes to bottom padding on the
                // root rather than to a margin.
                target as SubscriptionAndTopUpFragment
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setTopMargin(event.b, target.binding.toolbar)
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            3 -> {
                // p1 is an adapter position. The item there is toggled in or out of the adapter's
                // extra list, which serves as the live selection.
                target as MixedListAdapter
                val position = p1 as Int
                val tag = target.getItem(position) as DataTagResponse
                @Suppress("UNCHECKED_CAST")
                val tags = target.extra as ArrayList<DataTagResponse>
                // Tags are matched by id rather than by reference, so a different DataTagResponse
                // object with the same id counts as already selected.
                val removed = tags.firstOrNull { it.id == tag.id }
                if (removed != null) {
                    tags.remove(removed)
                } else {
                    // At most three tags can be selected
                    if (tags.size >= 3) return Unit
                    // For example, with 2 tags selected, tapping a third adds it. Tapping a fourth
                    // while 3 are selected returns early, which skips both the redraw and the
                    // callback.
                    tags.add(tag)
                }
                // Redraws only the tapped row. The callback then gets a new list from toList, so
                // later toggles do not change a list it has already received.
                target.notifyItemChanged(position)
                (target.source as CreateCharacterCallback).invoke(tags.toList())
                Unit
            }

            4 -> {
                // Ignores p1 and moves on from the language screen by passing null to
                // navigateNext.
                target as LanguageFirstFragment
                target.navigateNext(null)
                Unit
            }

            5 -> {
                // Only the bottom inset, field d, is applied, as bottom padding on the dialog's
                // root.
                target as SubscriptionAndTopUpDialog
                val event = p1 as androidx.core.graphics.Insets
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            6 -> {
                // The bottom margin is 16 dp converted by dpToPx plus inset d, so the button area
                // sits 16 dp above whatever area d reports.
                target as LoginGoogleRetryDialog
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setBottomMargin(DimenUtils.dpToPx(16) + event.d, target.binding.main)
                Unit
            }

            // Passes the received credential to the view model's static handler and returns that
            // handler's result unchanged.
            7 -> LoginGoogleRetryVM.handleLoginCredentialCallback(target as LoginGoogleRetryVM, p1 as androidx.credentials.Credential)

            8 -> {
                // Cases 8, 9, 11 and 12 do the same thing for different onboarding fragments: they
                // set bottom padding from d and leave the other three sides at zero.
                target as OnboardNativeFragment
                val event = p1 as androidx.core.graphics.Insets
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            9 -> {
                target as OnboardPageFragment
                val event = p1 as androidx.core.graphics.Insets
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            10 -> {
                // Field b becomes the top margin of the close control, and d becomes bottom
                // padding on the root.
                target as OnboardNativeFullFragment2
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setTopMargin(event.b, target.binding.close)
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            11 -> {
                target as OnboardNativeFragment2
                val event = p1 as androidx.core.graphics.Insets
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            12 -> {
                target as OnboardChildFragment
                val event = p1 as androidx.core.graphics.Insets
                target.binding.root.setPadding(0, 0, 0, event.d)
                Unit
            }

            13 -> {
                // Runs as a back-press handler. The OnBackPressedCallback argument is only cast,
                // and the page position decides what happens.
                target as OnboardNativeFullFragment
                p1 as androidx.activity.OnBackPressedCallback
                val index = target.binding.viewPager.currentItem
                if (index == 4) {
                    // Last page: show the onboarding interstitial before moving on
                    val activity = target.requireActivity() as SplashActivity
                    // The action that follows the last page is built once and then used on both
                    // paths: run after the ad is dismissed, or run immediately.
                    val action = SwitchCallable(target, 8)
                    val interAdOnboard: InterstitialAdUtils? = AdManager.getInterAdOnboard()
                    // If no onboarding interstitial is available, the action runs straight away,
                    // so the flow never waits on a missing ad.
                    if (interAdOnboard != null) {
                        @Suppress("UNCHECKED_CAST")
                        interAdOnboard.setOnDismissAd(LambdaDispatcher(action, 1) as (Boolean) -> Unit)
                        interAdOnboard.show(activity)
                    } else {
                        action.invoke()
                    }
                } else {
                    // Any page other than 4 moves forward by one, for example from page 2 to page
                    // 3, so back acts as a forward step here.
                    target.binding.viewPager.currentItem = index + 1
                }
                Unit
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as ArrayList<String>
                list.add(p1 as String)
                Unit
            }

            15 -> {
                // p1 is the package the user chose to buy.
                target as SolleTixBottomSheet
                val subscription = p1 as GemSubscription
                (target.requireActivity() as? BaseAppUI)?.iapFactory?.let { factory ->
                    target.viewModel.onEvent(GemPurchaseEvent(factory, subscription, "shop_gem_dialog"))
                }
                Unit
            }

            16 -> {
                // Only the toolbar's top margin changes, set from inset b. The start, end and
                // bottom margins are set to zero.
                target as ForYouFragment
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setMarginsWithStartEnd(target.binding.toolBar, 0, event.b, 0, 0)
                Unit
            }

            17 -> {
                // Same 16 dp plus inset d bottom margin as case 6, applied to the start view.
                target as WelcomeFragment
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setBottomMargin(DimenUtils.dpToPx(16) + event.d, target.binding.start)
                Unit
            }

            18 -> {
                // Passes the Boolean straight to the captured DispatchLambda.
                target as DispatchLambda
                target(p1 as Boolean)
                Unit
            }

            19 -> {
                // Cases 19, 25 and 27 use the same 16 dp plus d bottom margin rule, each on a
                // different view.
                target as ForYouEmptyDialog
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setBottomMargin(DimenUtils.dpToPx(16) + event.d, target.binding.main)
                Unit
            }

            20 -> {
                target as ImageViewFragment
                // Insets a, b and c become the content's padding on three sides, and the bottom
                // padding stays zero, so no bottom inset is applied here.
                val event = p1 as androidx.core.graphics.Insets
                target.binding.content.setPadding(event.a, event.b, event.c, 0)
                Unit
            }

            21 -> {
                // The Throwable is cast, and then g is called on the target with null. This is the
                // case that the secondary constructor selects.
                target as kl.c_2
                p1 as Throwable
                target.g(null)
                Unit
            }

            // Delegates to the static a of TypeReference with the projection and returns its
            // result.
            22 -> TypeReference.a(target as TypeReference, p1 as kotlin.reflect.KTypeProjection)

            23 -> {
                // Casts giftChoose to a MutableStateFlow and passes the chosen gift to its j.
                target as ChooseGiftChatVM
                (target.giftChoose as kotlinx.coroutines.flow.MutableStateFlow<GiftChat?>).j(p1 as GiftChat)
                Unit
            }

            24 -> {
                // Back-press handler: the activity finishes only when n() on the lazily created
                // nav controller returns false.
                target as IapActivity
                p1 as androidx.activity.OnBackPressedCallback
                if (!target.navControllerLazy.value.n()) target.finish()
                Unit
            }

            25 -> {
                target as LanguageCharacterDialog
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setBottomMargin(DimenUtils.dpToPx(16) + event.d, target.binding.rcv)
                Unit
            }

            26 -> {
                target as RalveRioBottomSheet
                val level = p1 as IntimacyLevel
                // Sends the chosen level to the fragment-result key "level_unlock_request", built
                // by a_2.c from the pair keyed "level_data". The sheet then dismisses itself, so
                // it closes after one pick.
                target.setFragmentResult(
                    "level_unlock_request",
                    android.support.v4.media.session.a_2.c("level_data" to level)
                )
                target.dismiss()
                Unit
            }

            27 -> {
                // Same bottom-margin rule as case 6, applied to the login dialog's main view.
                target as LoginChatDialog
                val event = p1 as androidx.core.graphics.Insets
                ViewHelper.setBottomMargin(DimenUtils.dpToPx(16) + event.d, target.binding.main)
                Unit
            }

            // Passes the credential to the static handler of the chat login view model and returns
            // that handler's result.
            28 -> LoginChatVM.onCredentialReceived(target as LoginChatVM, p1 as androidx.credentials.Credential)

            else -> {
                // Runs when the index is not 0 to 28, negative values included. It reads at most
                // one chat-session row and pairs it with its user, character and messages, giving
                // null when the table is empty.
                target as ChatSessionDao
                val connection = p1 as androidx.sqlite.SQLiteConnection
                val statement = connection.t("SELECT * FROM ChatSessionLocal ORDER BY lastMessageAt DESC LIMIT 1")
                try {
                    // Column positions are looked up once by name. getColumnIndexOrThrow throws if
                    // a column is missing from the result.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
                    val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(statement, "userId")
                    val _cursorIndexOfCharacterId: Int = getColumnIndexOrThrow(statement, "characterId")
                    val _cursorIndexOfLastMessage: Int = getColumnIndexOrThrow(statement, "lastMessage")
                    val _cursorIndexOfLastMessageAt: Int = getColumnIndexOrThrow(statement, "lastMessageAt")
                    val _cursorIndexOfTotalScore: Int = getColumnIndexOrThrow(statement, "totalScore")
                    val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(statement, "level")
                    val _cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(statement, "isPinned")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(statement, "createdAt")
                    // These three maps are keyed by userId, characterId and session id. They are
                    // filled in two passes: first with keys only, then by the load calls.
                    val _collectionUser = x.h_2<UserLocal?>(null)
                    val _collectionCharacter = x.h_2<CharacterLocal?>(null)
                    val _collectionMessages = x.h_2<ArrayList<MessageLocal>>(null)
                    // First pass: each row's user and character keys go in with null values, and
                    // each session id gets an empty message list unless b reports that id as
                    // already present.
                    while (statement.j0()) {
                        val _tmpKey: Long = statement.getLong(_cursorIndexOfUserId)
                        _collectionUser.j(_tmpKey, null)
                        val _tmpKey_1: Long = statement.getLong(_cursorIndexOfCharacterId)
                        _collectionCharacter.j(_tmpKey_1, null)
                        val _tmpKey_2: Long = statement.getLong(_cursorIndexOfId)
                        if (!_collectionMessages.b(_tmpKey_2)) {
                            _collectionMessages.j(_tmpKey_2, ArrayList<MessageLocal>())
                        }
                    }
                    // The statement is reset before the load calls, so the row pass below starts
                    // again from the first row.
                    statement.reset()
                    // The load calls fill the maps in place, and the lookups below read them after
                    // these calls return.
                    target.loadUsers(connection, _collectionUser)
                    target.loadCharacters(connection, _collectionCharacter)
                    target.loadMessages(connection, _collectionMessages)
                    val _result: ChatSessionDetail?
                    if (statement.j0()) {
                        val _tmpId: Int
                        // Ids and counts are stored as 64-bit longs but narrowed with toInt, which
                        // keeps only the low 32 bits.
                        _tmpId = statement.getLong(_cursorIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = statement.getLong(_cursorIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = statement.getLong(_cursorIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String
                        _tmpLastMessage = statement.p(_cursorIndexOfLastMessage)
                        val _tmpLastMessageAt: String
                        _tmpLastMessageAt = statement.p(_cursorIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = statement.getLong(_cursorIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = statement.getLong(_cursorIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        // Any nonzero isPinned value counts as pinned: 1 gives true and 0 gives
                        // false.
                        _tmp = statement.getLong(_cursorIndexOfIsPinned).toInt()
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = statement.getLong(_cursorIndexOfCreatedAt)
                        val _tmpChatSessionLocal = ChatSessionLocal(
                            _tmpId,
                            _tmpUserId,
                            _tmpCharacterId,
                            _tmpLastMessage,
                            _tmpLastMessageAt,
                            _tmpTotalScore,
                            _tmpLevel,
                            _tmpIsPinned,
                            _tmpCreatedAt
                        )
                        // The user is found through the row's userId. If the load left it null,
                        // error throws IllegalStateException instead of returning a partial
                        // result.
                        val _tmpUserCollection: UserLocal? = _collectionUser.c(statement.getLong(_cursorIndexOfUserId))
                        if (_tmpUserCollection == null) {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        val _tmpUser: UserLocal = _tmpUserCollection
                        val _tmpCharacterCollection: CharacterLocal? = _collectionCharacter.c(statement.getLong(_cursorIndexOfCharacterId))
                        if (_tmpCharacterCollection == null) {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        val _tmpCharacter: CharacterLocal = _tmpCharacterCollection
                        // Each session id got a list in the first pass, so this lookup expects a
                        // value. If it finds none, it throws "Required value was null."
                        val _tmpMessages: ArrayList<MessageLocal> = _collectionMessages.c(statement.getLong(_cursorIndexOfId)) ?: error("Required value was null.")
                        _result = ChatSessionDetail(_tmpChatSessionLocal, _tmpUser, _tmpCharacter, _tmpMessages)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closes the statement on every path, including when a column lookup or
                    // relationship check throws.
                    statement.close()
                }
            }
        }
    }
}
