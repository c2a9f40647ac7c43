/*
 * Packs many unrelated callbacks into one Function1. The kind code picks a branch, and target and
 * argument hold what that branch captured, each cast to the type the branch expects. UI branches
 * forward a clicked language or tag, a back press or a long press to a fragment, activity, view
 * model or navigation. Database branches take the SQLiteConnection passed as p0 and either hand
 * captured entities to a dao helper or run SQL and map rows into MediaLocal, MessageLocal or a
 * list of ints. A kind that does not match the captured or passed types fails with a
 * ClassCastException at the cast.
 */
package app.handlers

import android.database.SQLException
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.background.DialogAction
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.InteractionConverter
import app.cache.converters.MediaTypeLocalConverter
import app.cache.converters.SenderTypeLocalConverter
import app.cache.dao.CacheDao
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.dao.ChatCacheDao
import app.cache.dao.ChatSessionDao
import app.cache.dao.MessageCacheDao
import app.cache.dao.RoomMediaSaver
import app.cache.dao.SessionCacheDao
import app.chat.events.ShowDialogMoreMessageEvent
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatListItem
import app.createcharacter.ActionRunnable
import app.helpers.SingleLiveEvent
import app.helpers.navigateWithDefaults
import app.io.LockedCall
import app.ipc2.ObjectPair
import app.language.ui.SelectLanguage
import app.mediacharacter.MediaCharacterUiState
import app.promotion.PromotionSource
import app.runnable.PriorityRunnable
import app.scheduling.HandlerScheduler
import app.ui.RowUpdater
import app.utils.CloseUtils
import z2.*
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterMediaCrossRef
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragmentVM
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.google.android.gms.internal.ads.q5_2
import com.google.android.gms.internal.measurement.m4_2
import com.orhanobut.hawk.Hawk
import java.io.IOException

/**
 * The same instance is called with a different p0 each time, while kind, target and argument stay
 * fixed. The meaning of target and argument changes per kind: for kinds 17, 20 and 22 target is a
 * String (a url, the SQL text, or an idServer), not a dao.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {

    // The media saver is accepted but not kept; the lookup only needs the url and the type.
    constructor(url: String, mediaSaver: RoomMediaSaver, type: MediaTypeLocal) : this(17, url, type)

    /**
     * The result is Unit for callback branches, and the mapped row, list or id for database
     * branches. Any kind outside 0 to 27, including negative values, falls through to the chat
     * long-press branch.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // The Language passed in p0 is unused; the event uses the language captured with the
            // bound item.
            val (fragment, item) = target as LanguageFirstFragment to argument as LanguageBindableItem
            val it = p0 as Language
            // Only the first selection marks the native ad visible and posts
            // ActionRunnable(fragment, 4) after 3000 ms. Later selections skip the post but still
            // call loadNativeAd(2) and send the event.
            if (!fragment.nativeAdVisible) {
                fragment.nativeAdVisible = true
                fragment.handler.postDelayed(ActionRunnable(fragment, 4), 3000L)
            }
            fragment.loadNativeAd(2)
            (fragment.viewModel.value as LanguageFirstFragmentVM).onEvent(LanguageSelectEvent(item.language))
            Unit
        }
        1 -> {
            // Runs when the scheduled work ends. The Throwable may be null and is ignored; in both
            // cases the pending action is removed from the handler.
            val (holder, action) = target as HandlerScheduler to argument as PriorityRunnable
            val e = p0 as Throwable?
            holder.handler.removeCallbacks(action)
            Unit
        }
        2 -> {
            val (fragment, info) = target as com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe to argument as DataPopularResponse
            val tag = p0 as PersonaTag
            // The safe call makes this a no-op while no listener is set. The listener gets the
            // tapped tag and the card's full tag list.
            fragment.onClickTagListener?.invoke(tag, info.personaTags)
            Unit
        }
        3 -> {
            val (fragment, info) = target as com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment to argument as DataPopularResponse
            val tag = p0 as PersonaTag
            // Opens the search screen. The tapped tag and the full list are passed under the two
            // bundle keys the search screen reads.
            fragment.navigateWithDefaults(
                R.id.searchChildFragment, bundleOf(
                    Pair("TAG_SELECTED_FILTER", tag),
                    Pair("LIST_TAG_FILTER", info.personaTags)
                )
            )
            Unit
        }
        4 -> {
            val (fragment, remoteConfig) = target as MainActivity to argument as IAPConfig
            val isBack = p0 as Boolean
            // The dialog shows when this is a back press and the user lacks either remove-ads or
            // premium. Any other case counts toward the periodic offer.
            if (isBack && (!AdsUtils.isRemoveAds(fragment) || !AdsUtils.isPremium(fragment))) {
                val removeAdsFragment = DialogRemoveAds()
                removeAdsFragment.showDialog(fragment)
                Tracking.logEvent("show_dialog_remove_ads")
            } else {
                fragment.getViewModel().javaClass
                // The counter is kept in Hawk, so it survives restarts. It is read back after the
                // write, and that stored value decides whether the offer shows.
                var numberShowed =
                    (Hawk.get("KEY_BACK_CHAT_SHOW_OFFER_COUNT", 0) as Number).toInt()
                numberShowed += 1
                Hawk.put("KEY_BACK_CHAT_SHOW_OFFER_COUNT", numberShowed)
                fragment.getViewModel().javaClass
                val numberShowedUp =
                    (Hawk.get("KEY_BACK_CHAT_SHOW_OFFER_COUNT", 0) as Number).toInt()
                // The offer shows on the first count and then on each multiple of the configured
                // spacing. With a spacing of 3, it shows at counts 1, 3, 6 and 9.
                if (numberShowedUp == 1 || numberShowedUp > 1 && numberShowedUp % remoteConfig.back_box_chat_show_offer_space == 0) {
                    fragment.showOffer(PromotionSource.FROM_CHAT)
                }
            }
            Unit
        }
        5 -> {
            val (callback, action) = target as DispatchLambda to argument as DialogAction
            val isShowReview = p0 as Boolean
            // When the review flag is true, the captured DispatchLambda is called with true.
            // Otherwise the DialogAction runs with no arguments.
            if (isShowReview) callback.invoke(true) else action()
            Unit
        }
        6 -> {
            val (callback, action) = target as DispatchLambda to argument as app.createcharacter.DispatchLambda
            val isShowReview = p0 as Boolean
            // Same choice as kind 5, but the fallback is an app.createcharacter.DispatchLambda
            // called with no arguments.
            if (isShowReview) callback.invoke(true) else action()
            Unit
        }
        7 -> {
            val (value, observer) = target as SingleLiveEvent<Any?> to argument as Observer<Any?>
            // The value is delivered only when the pending flag flips from true to false. This
            // gives at most one observer call per time the flag is set, even with several
            // observers.
            if (value.pending.compareAndSet(true, false)) observer.onChanged(p0)
            Unit
        }
        8 -> {
            val (fragment, item) = target as LanguageFragment to argument as LanguageBindableItem
            val it = p0 as Language
            // The click is logged before the event is sent. The event uses the item's language,
            // not the Language passed in p0.
            Tracking.logClickButton("choose_language")
            (fragment.viewModel.value as LanguageFragmentVM).onEvent(SelectLanguage(item.language))
            Unit
        }
        9 -> {
            val (cacheDao, items) = target as app.cache.dao.CacheDao to argument as ArrayList<Any?>
            // p0 must be the SQLiteConnection. The captured list goes to the dao's updateAdapter
            // unchanged.
            cacheDao.updateAdapter.s(p0 as androidx.sqlite.SQLiteConnection, items)
            Unit
        }
        10 -> {
            val (cacheDao, tag) = target as app.cache.dao.CharacterCacheDao_Impl to argument as CategoryLocal
            // The captured CategoryLocal goes to the personaTagAdapter with the connection.
            cacheDao.personaTagAdapter.t(p0 as androidx.sqlite.SQLiteConnection, tag)
            Unit
        }
        11 -> {
            val (cacheDao, character) = target as app.cache.dao.CharacterCacheDao_Impl to argument as CharacterLocal
            // The captured CharacterLocal goes to the characterAdapter with the connection.
            cacheDao.characterAdapter.t(p0 as androidx.sqlite.SQLiteConnection, character)
            Unit
        }
        12 -> {
            val (cacheDao, items) = target as app.cache.dao.CharacterCacheDao_Impl to argument as List<Any?>
            // The whole captured list goes to the characterPersonaTagAdapter in one call.
            cacheDao.characterPersonaTagAdapter.s(p0 as androidx.sqlite.SQLiteConnection, items)
            Unit
        }
        13 -> {
            val (cacheDao, items) = target as app.cache.dao.CharacterCacheDao_Impl to argument as java.util.ArrayList<Any?>
            val connection = p0 as androidx.sqlite.SQLiteConnection
            val inserter = cacheDao.converter
            // One prepared statement serves every item and is closed by use when the loop ends.
            // Because of OR IGNORE, a pair that already exists is skipped without an error.
            connection.t("INSERT OR IGNORE INTO `CharacterPersonaTagCrossRef` (`characterId`,`personaTagId`) VALUES (?,?)").use { statement ->
                items.forEach {
                    // Null entries are skipped; each other item is bound through the dao's
                    // converter, then j0 is called.
                    if (it != null) {
                        inserter.c(statement, it)
                        statement.j0()
                        // The reset comes before the next item, so the same prepared statement is
                        // reused instead of prepared again for each row.
                        statement.reset()
                    }
                }
            }
            Unit
        }
        14 -> {
            val (cacheDao, item) = target as app.cache.dao.CharacterCacheDao_Impl to argument as IndexForYou
            // The captured IndexForYou goes to the dao's mediaAdapter with the connection.
            cacheDao.mediaAdapter.t(p0 as androidx.sqlite.SQLiteConnection, item)
            Unit
        }
        15 -> {
            val (cacheDao, chatSession) = target as app.cache.dao.ChatSessionDao to argument as com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
            // The captured ChatSessionLocal goes to the dao's cache helper with the connection.
            cacheDao.cache.t(p0 as androidx.sqlite.SQLiteConnection, chatSession)
            Unit
        }
        16 -> {
            val (cacheDao, entity) = target as app.cache.dao.RoomMediaSaver to argument as MediaLocal
            // The captured MediaLocal goes to the mediaFlow helper with the connection.
            cacheDao.mediaFlow.t(p0 as androidx.sqlite.SQLiteConnection, entity)
            Unit
        }
        17 -> {
            // Here target is the url to look up, even though it is named cacheDao. The type must
            // be stored in its cache-string form to match.
            val (cacheDao, type) = target as kotlin.String to argument as MediaTypeLocal
            val it = p0 as androidx.sqlite.SQLiteConnection
            it.t("SELECT * FROM MediaLocal WHERE url = ? AND type = ?").use {
                // The url binds to placeholder 1. The type goes to placeholder 2 after conversion
                // by MediaTypeLocalConverter, so the comparison uses the stored text form.
                it.h(1, cacheDao)
                it.h(2, MediaTypeLocalConverter.toCacheString(type))
                // Column positions are found by name, so this mapping does not depend on the
                // column order of SELECT *.
                val _cursorIndexOfId = CloseUtils.columnIndexOrThrow(it, "id")
                val _cursorIndexOfCharacterId = CloseUtils.columnIndexOrThrow(it, "characterId")
                val _cursorIndexOfIndex = CloseUtils.columnIndexOrThrow(it, "index")
                val _cursorIndexOfIdGen = CloseUtils.columnIndexOrThrow(it, "idGen")
                val _cursorIndexOfUrl = CloseUtils.columnIndexOrThrow(it, "url")
                val _cursorIndexOfType = CloseUtils.columnIndexOrThrow(it, "type")
                val _cursorIndexOfLevel = CloseUtils.columnIndexOrThrow(it, "level")
                val _cursorIndexOfOption = CloseUtils.columnIndexOrThrow(it, "option")
                val _cursorIndexOfIsUnlocked = CloseUtils.columnIndexOrThrow(it, "isUnlocked")
                val _cursorIndexOfIsShowInChat = CloseUtils.columnIndexOrThrow(it, "isShowInChat")
                val _result: MediaLocal?
                if (it.j0()) {
                    val _tmpId: Int
                    // Integer columns are read as Long and narrowed with toInt. A stored value
                    // above Int.MAX_VALUE would wrap.
                    _tmpId = it.getLong(_cursorIndexOfId).toInt()
                    val _tmpCharacterId: Int
                    _tmpCharacterId = it.getLong(_cursorIndexOfCharacterId).toInt()
                    val _tmpIndex: Int
                    _tmpIndex = it.getLong(_cursorIndexOfIndex).toInt()
                    val _tmpIdGen: String?
                    if (it.isNull(_cursorIndexOfIdGen)) {
                        _tmpIdGen = null
                    } else {
                        _tmpIdGen = it.p(_cursorIndexOfIdGen)
                    }
                    val _tmpUrl: String
                    _tmpUrl = it.p(_cursorIndexOfUrl)
                    val _tmpType: MediaTypeLocal
                    _tmpType = MediaTypeLocalConverter.fromCacheString(it.p(_cursorIndexOfType))
                    val _tmpLevel: Int?
                    if (it.isNull(_cursorIndexOfLevel)) {
                        _tmpLevel = null
                    } else {
                        _tmpLevel = it.getLong(_cursorIndexOfLevel).toInt()
                    }
                    val _tmpOption: Int?
                    if (it.isNull(_cursorIndexOfOption)) {
                        _tmpOption = null
                    } else {
                        _tmpOption = it.getLong(_cursorIndexOfOption).toInt()
                    }
                    val _tmpIsUnlocked: Boolean
                    val _tmp: Int
                    _tmp = it.getLong(_cursorIndexOfIsUnlocked).toInt()
                    // Booleans are stored as integers, and any non-zero value counts as true: 0 is
                    // false, while 1 or 2 is true.
                    _tmpIsUnlocked = _tmp != 0
                    val _tmpIsShowInChat: Boolean
                    val _tmp_1: Int
                    _tmp_1 = it.getLong(_cursorIndexOfIsShowInChat).toInt()
                    _tmpIsShowInChat = _tmp_1 != 0
                    _result = MediaLocal(_tmpId, _tmpCharacterId, _tmpIndex, _tmpIdGen, _tmpUrl, _tmpType, _tmpLevel, _tmpOption, _tmpIsUnlocked, _tmpIsShowInChat)
                } else {
                    _result = null
                }
                _result
            }
        }
        18 -> {
            // The captured CharacterMediaCrossRef goes to the dao's cache helper with the
            // connection.
            val (cacheDao, item) = target as app.cache.dao.RoomMediaSaver to argument as CharacterMediaCrossRef
            cacheDao.cache.t(p0 as androidx.sqlite.SQLiteConnection, item)
            Unit
        }
        19 -> {
            val (cacheDao, items) = target as app.cache.dao.MessageCacheDao to argument as java.util.ArrayList<Any?>
            val connection = p0 as androidx.sqlite.SQLiteConnection
            val flowHelper = cacheDao.flowHelper
            // Insert each row; on a constraint violation update it instead and record -1.
            val builder = buildList<Long> {
                // The result list has one entry per item, in item order. Inserted items add the
                // value returned by u, and updated ones add -1. For [new, existing] the result is
                // [value from u, -1].
                for (item in items) {
                    try {
                        add((flowHelper.first as m4_2).u(connection, item))
                    } catch (ex: android.database.SQLException) {
                        // Exceptions other than android.database.SQLException are not caught and
                        // leave the loop at once. Items already inserted in this call stay
                        // inserted unless an outer transaction rolls them back.
                        ObjectPair.rethrowIfNotConstraintViolation(ex)
                        (flowHelper.second as RowUpdater).update(connection, item)
                        add(-1L)
                    }
                }
            }
            builder
        }
        20 -> {
            // Here target is the SQL text itself, and the list supplies its parameters.
            val (cacheDao, items) = target as kotlin.String to argument as List<Any?>
            val it = p0 as androidx.sqlite.SQLiteConnection
            it.t(cacheDao).use {
                var _argIndex = 1
                // Binding follows list order: the first item goes to placeholder 1. Each item must
                // be a Number and is narrowed with toInt, or the cast throws.
                for (_item in items) {
                    it.b(_argIndex, (_item as Number).toInt())
                    _argIndex++
                }
                val _result = ArrayList<Int>()
                // Collects column 0 of every row while j0 returns true. A query with no rows
                // yields an empty list, not null.
                while (it.j0()) {
                    val _item_1: Int
                    _item_1 = it.getLong(0).toInt()
                    _result.add(_item_1)
                }
                _result
            }
        }
        21 -> {
            val (cacheDao, message) = target as app.cache.dao.MessageCacheDao to argument as MessageLocal
            val connection = p0 as androidx.sqlite.SQLiteConnection
            // The single-row form of kind 19: it returns the value from u, or -1 when the row was
            // updated instead.
            val flowHelper = cacheDao.flowHelper
            // Insert the row; on a constraint violation update it instead and return -1.
            try {
                (flowHelper.first as m4_2).u(connection, message)
            } catch (ex: android.database.SQLException) {
                ObjectPair.rethrowIfNotConstraintViolation(ex)
                (flowHelper.second as RowUpdater).update(connection, message)
                -1L
            }
        }
        22 -> {
            // Here target is the server id and argument is the dao, which is the reverse of the
            // other dao branches.
            val (idServer, cacheDao) = target as kotlin.String to argument as app.cache.dao.MessageCacheDao
            val it = p0 as androidx.sqlite.SQLiteConnection
            it.t("SELECT * FROM MessageLocal WHERE idServer = ?").use {
                it.h(1, idServer)
                val _cursorIndexOfId = CloseUtils.columnIndexOrThrow(it, "id")
                val _cursorIndexOfSessionId = CloseUtils.columnIndexOrThrow(it, "sessionId")
                val _cursorIndexOfSender = CloseUtils.columnIndexOrThrow(it, "sender")
                val _cursorIndexOfContent = CloseUtils.columnIndexOrThrow(it, "content")
                val _cursorIndexOfContentV2 = CloseUtils.columnIndexOrThrow(it, "contentV2")
                val _cursorIndexOfIsUnlocked = CloseUtils.columnIndexOrThrow(it, "isUnlocked")
                val _cursorIndexOfLevel = CloseUtils.columnIndexOrThrow(it, "level")
                val _cursorIndexOfIdServer = CloseUtils.columnIndexOrThrow(it, "idServer")
                val _cursorIndexOfCreatedAt = CloseUtils.columnIndexOrThrow(it, "createdAt")
                val _cursorIndexOfIsLiked = CloseUtils.columnIndexOrThrow(it, "isLiked")
                val _cursorIndexOfInteraction = CloseUtils.columnIndexOrThrow(it, "interaction")
                val _cursorIndexOfChunkIndex = CloseUtils.columnIndexOrThrow(it, "chunkIndex")
                val _cursorIndexOfChunkEnd = CloseUtils.columnIndexOrThrow(it, "chunkEnd")
                val _cursorIndexOfIsAnalystGenImage = CloseUtils.columnIndexOrThrow(it, "isAnalystGenImage")
                val _cursorIndexOfSceneAnalyticGenImage = CloseUtils.columnIndexOrThrow(it, "sceneAnalyticGenImage")
                // Only the first matching row is mapped; if there is none, the result is null.
                val _result: MessageLocal?
                if (it.j0()) {
                    val _tmpId: Long
                    _tmpId = it.getLong(_cursorIndexOfId)
                    val _tmpSessionId: Int
                    _tmpSessionId = it.getLong(_cursorIndexOfSessionId).toInt()
                    val _tmpSender: com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
                    val _tmp: String
                    _tmp = it.p(_cursorIndexOfSender)
                    // The sender text is converted by SenderTypeLocalConverter. contentV2 and
                    // interaction go through their own converters in the same way.
                    _tmpSender = with(cacheDao.converter) { SenderTypeLocalConverter.fromCacheString(_tmp) }
                    val _tmpContent: String
                    _tmpContent = it.p(_cursorIndexOfContent)
                    val _tmpContentV2: com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
                    _tmpContentV2 = ContentTypeLocalConverter.fromCacheString(it.p(_cursorIndexOfContentV2))
                    val _tmpIsUnlocked: Boolean
                    val _tmp_2: Int
                    _tmp_2 = it.getLong(_cursorIndexOfIsUnlocked).toInt()
                    _tmpIsUnlocked = _tmp_2 != 0
                    val _tmpLevel: Int
                    _tmpLevel = it.getLong(_cursorIndexOfLevel).toInt()
                    // idServer and chunkIndex may be null. All other columns are read as non-null
                    // values.
                    val _tmpIdServer: String?
                    if (it.isNull(_cursorIndexOfIdServer)) {
                        _tmpIdServer = null
                    } else {
                        _tmpIdServer = it.p(_cursorIndexOfIdServer)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = it.getLong(_cursorIndexOfCreatedAt)
                    val _tmpIsLiked: Boolean
                    val _tmp_3: Int
                    _tmp_3 = it.getLong(_cursorIndexOfIsLiked).toInt()
                    _tmpIsLiked = _tmp_3 != 0
                    val _tmpInteraction: com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
                    val _tmp_4: String
                    _tmp_4 = it.p(_cursorIndexOfInteraction)
                    _tmpInteraction = InteractionConverter.toInteraction(_tmp_4)
                    val _tmpChunkIndex: Int?
                    if (it.isNull(_cursorIndexOfChunkIndex)) {
                        _tmpChunkIndex = null
                    } else {
                        _tmpChunkIndex = it.getLong(_cursorIndexOfChunkIndex).toInt()
                    }
                    val _tmpChunkEnd: Boolean?
                    val _tmp_5: Int?
                    if (it.isNull(_cursorIndexOfChunkEnd)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = it.getLong(_cursorIndexOfChunkEnd).toInt()
                    }
                    // chunkEnd has three states: NULL stays null, 0 becomes false, and any other
                    // number becomes true.
                    _tmpChunkEnd = _tmp_5?.let { it != 0 }
                    val _tmpIsAnalystGenImage: Boolean
                    val _tmp_6: Int
                    _tmp_6 = it.getLong(_cursorIndexOfIsAnalystGenImage).toInt()
                    _tmpIsAnalystGenImage = _tmp_6 != 0
                    val _tmpSceneAnalyticGenImage: String
                    // sceneAnalyticGenImage is read without a null check, so the column must hold
                    // text for every matching row.
                    _tmpSceneAnalyticGenImage = it.p(_cursorIndexOfSceneAnalyticGenImage)
                    _result = MessageLocal(_tmpId, _tmpSessionId, _tmpSender, _tmpContent, _tmpContentV2, _tmpIsUnlocked, _tmpLevel, _tmpIdServer, _tmpCreatedAt, _tmpIsLiked, _tmpInteraction, _tmpChunkIndex, _tmpChunkEnd, _tmpIsAnalystGenImage, _tmpSceneAnalyticGenImage)
                } else {
                    _result = null
                }
                _result
            }
        }
        23 -> {
            val (cacheDao, items) = target as app.cache.dao.SessionCacheDao to argument as ArrayList<Any?>
            // The captured list goes to the session dao's helper with the connection.
            cacheDao.helper.s(p0 as androidx.sqlite.SQLiteConnection, items)
            Unit
        }
        24 -> {
            val (cacheDao, entity) = target as app.cache.dao.ChatCacheDao to argument as UserDataLocal
            // UserDataLocal goes to secondHelper, and UserLocal in kind 25 goes to firstHelper.
            cacheDao.secondHelper.t(p0 as androidx.sqlite.SQLiteConnection, entity)
            Unit
        }
        25 -> {
            val (cacheDao, entity) = target as app.cache.dao.ChatCacheDao to argument as UserLocal
            cacheDao.firstHelper.t(p0 as androidx.sqlite.SQLiteConnection, entity)
            Unit
        }
        26 -> {
            val (fragment, it) = target as MediaCharacterDialog to argument as MediaCharacterUiState
            val tag = p0 as PersonaTag
            // The sheet is dismissed before navigating. The search screen gets the tapped tag and
            // the dialog state's characterTag list.
            fragment.dismissSheet()
            fragment.navigateWithDefaults(
                R.id.searchChildFragment, bundleOf(
                    Pair("TAG_SELECTED_FILTER", tag),
                    Pair("LIST_TAG_FILTER", it.characterTag)
                )
            )
            Unit
        }
        27 -> {
            val (sync, result) = target as LockedCall to argument as q5_2
            val e = p0 as IOException
            // The IOException is unused. The call on the captured q5_2 runs while holding the
            // LockedCall monitor, so it is serialized with other code synchronized on that same
            // object.
            synchronized(sync) { result.j() }
            Unit
        }
        else -> {
            val fragment = target as com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
            val item = argument as ChatListItem
            // p0 is the row view that was long-pressed.
            val itemBinding = p0 as View
            // The event carries the chat's ids and pin state from the captured row, and the
            // long-pressed view.
            fragment.viewModel.onEvent(ShowDialogMoreMessageEvent(item.id, item.characterId, item.isPinned, itemBinding))
            Unit
        }
    }
}
