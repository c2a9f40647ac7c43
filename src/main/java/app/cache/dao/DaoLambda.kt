/*
 * Packs many unrelated callbacks into one Function1 class. The constructor stores a captured
 * object and a kind, and invoke casts both that object and its argument to the types the kind
 * expects before running the branch. Kinds 0 and 1 prepare the same SQL as MessageCacheDao's
 * getMessagesByImage and findDefaultMessages on a given SQLiteConnection and return a list of
 * MessageLocal. Ten of the kinds take Insets and push margins or padding onto views from a
 * fragment's binding, and the rest forward to a view model, callback, database or other captured
 * object. Pairing a kind with the wrong captured or argument type fails with ClassCastException
 * when invoke runs.
 */
package app.cache.dao

import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.InteractionConverter
import app.cache.converters.SenderTypeLocalConverter
import app.callback.ItemCollectCallback
import app.ui.ViewHelper
import app.ui.binding.ChatFragmentBinding
import app.ui.binding.DeleteAccountDialogBinding
import app.ui.binding.ErrorGenVideoDialogBinding
import app.ui.binding.FragmentCyviRoBinding
import app.ui.binding.LoginDialogBinding2
import app.ui.binding.LogoutDialogBinding
import app.ui.binding.RateDialogBinding
import app.ui.binding.ReportBinding
import app.ui.binding.SettingFragmentBinding
import app.ui.binding.SubscriptionFragmentBinding
import app.util.LazyUtils

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.rating.RateDialog
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog.ErrorGenVideoDialog
import com.core.adslib.sdk.ads.tracking.event.Tracking

import ui.scenario.ScenarioUnlockRequest

import java.util.TimeZone
import androidx.fragment.app.setFragmentResult
import androidx.room.util.getColumnIndexOrThrow

/**
 * Single-argument lambda whose body is selected by [kind]; [captured] holds the captured value.
 */
class DaoLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Builds the kind 1 lambda for the video suffix query; the dao argument only selects this
     * overload and is not stored.
     */
    constructor(captured: String, dao: MessageCacheDao) : this(captured, 1)
    /**
     * Builds the kind 0 lambda for the image query; only the image is kept, not the dao.
     */
    constructor(dao: MessageCacheDao, image: ContentTypeLocal.Image) : this(image, 0)

    /**
     * Each branch returns its own value type, so a caller must know the kind to use the result;
     * any kind not listed, negative ones included, falls into the else branch, so a new kind has
     * to be added above it.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Expects p1 to be an open SQLiteConnection; the statement prepared from it is closed in
        // finally even when binding or a converter throws.
        0 -> {
            val image = captured as ContentTypeLocal.Image
            val connection = p1 as androidx.sqlite.SQLiteConnection
            val statement = connection.t("SELECT * FROM MessageLocal WHERE contentV2 = ?")
            try {
                // The image is bound as its converted text, so only rows whose contentV2 text is
                // identical to that conversion match.
                statement.h(1, ContentTypeLocalConverter.fromContentType(image))
                // Column positions are resolved by name once before any row is read, so the column
                // order of SELECT * does not matter, and a missing column throws before the loop
                // starts.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val sessionIdIndex = getColumnIndexOrThrow(statement, "sessionId")
                val senderIndex = getColumnIndexOrThrow(statement, "sender")
                val contentIndex = getColumnIndexOrThrow(statement, "content")
                val contentV2Index = getColumnIndexOrThrow(statement, "contentV2")
                val isUnlockedIndex = getColumnIndexOrThrow(statement, "isUnlocked")
                val levelIndex = getColumnIndexOrThrow(statement, "level")
                val idServerIndex = getColumnIndexOrThrow(statement, "idServer")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val isLikedIndex = getColumnIndexOrThrow(statement, "isLiked")
                val interactionIndex = getColumnIndexOrThrow(statement, "interaction")
                val chunkIndexIndex = getColumnIndexOrThrow(statement, "chunkIndex")
                val chunkEndIndex = getColumnIndexOrThrow(statement, "chunkEnd")
                val isAnalystGenImageIndex = getColumnIndexOrThrow(statement, "isAnalystGenImage")
                val sceneAnalyticGenImageIndex = getColumnIndexOrThrow(statement, "sceneAnalyticGenImage")
                val messages = ArrayList<MessageLocal>()
                while (statement.j0()) {
                    val id = statement.getLong(idIndex)
                    // sessionId is read as a 64-bit value and narrowed with toInt, so a value
                    // beyond the Int range wraps instead of failing.
                    val sessionId = statement.getLong(sessionIdIndex).toInt()
                    val sender = SenderTypeLocalConverter.toSenderType(statement.p(senderIndex))
                    val content = statement.p(contentIndex)
                    val contentV2 = ContentTypeLocalConverter.toContentType(statement.p(contentV2Index))
                    // Flags are stored as integers: 0 gives false and any other value true, so 1
                    // or 5 both give true.
                    val isUnlocked = statement.getLong(isUnlockedIndex).toInt() != 0
                    val level = statement.getLong(levelIndex).toInt()
                    val idServer = if (statement.isNull(idServerIndex)) null else statement.p(idServerIndex)
                    val createdAt = statement.getLong(createdAtIndex)
                    val isLiked = statement.getLong(isLikedIndex).toInt() != 0
                    val interaction = InteractionConverter.toInteraction(statement.p(interactionIndex))
                    val chunkIndex = if (statement.isNull(chunkIndexIndex)) null else statement.getLong(chunkIndexIndex).toInt()
                    val chunkEndValue = if (statement.isNull(chunkEndIndex)) null else statement.getLong(chunkEndIndex).toInt()
                    // chunkEnd stays nullable: NULL gives null, 0 gives false and any other value,
                    // such as 1, gives true.
                    val chunkEnd = if (chunkEndValue != null) chunkEndValue != 0 else null
                    val isAnalystGenImage = statement.getLong(isAnalystGenImageIndex).toInt() != 0
                    val sceneAnalyticGenImage = statement.p(sceneAnalyticGenImageIndex)
                    messages.add(
                        MessageLocal(
                            id, sessionId, sender, content, contentV2, isUnlocked, level, idServer, createdAt,
                            isLiked, interaction, chunkIndex, chunkEnd, isAnalystGenImage, sceneAnalyticGenImage
                        )
                    )
                }
                // The list is returned as Any?, so the caller has to cast it back to a list of
                // MessageLocal; no matching row gives an empty list.
                messages
            } finally {
                statement.close()
            }
        }
        // Expects the captured value to be a String and p1 an open SQLiteConnection, like kind 0.
        1 -> {
            val suffix = captured as String
            val connection = p1 as androidx.sqlite.SQLiteConnection
            val statement = connection.t("\n        SELECT * FROM MessageLocal \n        WHERE contentV2 LIKE '[Video]:%' \n        AND contentV2 LIKE '%|' || ?\n    ")
            try {
                // The pattern requires contentV2 to start with '[Video]:' and to end with '|'
                // followed by this value; for example 'a.jpg' matches '[Video]:clip|a.jpg' but not
                // '[Video]:a.jpg'. A % or _ inside the bound value still acts as a LIKE wildcard.
                statement.h(1, suffix)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val sessionIdIndex = getColumnIndexOrThrow(statement, "sessionId")
                val senderIndex = getColumnIndexOrThrow(statement, "sender")
                val contentIndex = getColumnIndexOrThrow(statement, "content")
                val contentV2Index = getColumnIndexOrThrow(statement, "contentV2")
                val isUnlockedIndex = getColumnIndexOrThrow(statement, "isUnlocked")
                val levelIndex = getColumnIndexOrThrow(statement, "level")
                val idServerIndex = getColumnIndexOrThrow(statement, "idServer")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val isLikedIndex = getColumnIndexOrThrow(statement, "isLiked")
                val interactionIndex = getColumnIndexOrThrow(statement, "interaction")
                val chunkIndexIndex = getColumnIndexOrThrow(statement, "chunkIndex")
                val chunkEndIndex = getColumnIndexOrThrow(statement, "chunkEnd")
                val isAnalystGenImageIndex = getColumnIndexOrThrow(statement, "isAnalystGenImage")
                val sceneAnalyticGenImageIndex = getColumnIndexOrThrow(statement, "sceneAnalyticGenImage")
                val messages = ArrayList<MessageLocal>()
                while (statement.j0()) {
                    val id = statement.getLong(idIndex)
                    val sessionId = statement.getLong(sessionIdIndex).toInt()
                    val sender = SenderTypeLocalConverter.toSenderType(statement.p(senderIndex))
                    val content = statement.p(contentIndex)
                    val contentV2 = ContentTypeLocalConverter.toContentType(statement.p(contentV2Index))
                    val isUnlocked = statement.getLong(isUnlockedIndex).toInt() != 0
                    val level = statement.getLong(levelIndex).toInt()
                    val idServer = if (statement.isNull(idServerIndex)) null else statement.p(idServerIndex)
                    val createdAt = statement.getLong(createdAtIndex)
                    val isLiked = statement.getLong(isLikedIndex).toInt() != 0
                    val interaction = InteractionConverter.toInteraction(statement.p(interactionIndex))
                    val chunkIndex = if (statement.isNull(chunkIndexIndex)) null else statement.getLong(chunkIndexIndex).toInt()
                    val chunkEndValue = if (statement.isNull(chunkEndIndex)) null else statement.getLong(chunkEndIndex).toInt()
                    // Row mapping matches kind 0 field for field, including the three-way rule for
                    // chunkEnd.
                    val chunkEnd = if (chunkEndValue != null) chunkEndValue != 0 else null
                    val isAnalystGenImage = statement.getLong(isAnalystGenImageIndex).toInt() != 0
                    val sceneAnalyticGenImage = statement.p(sceneAnalyticGenImageIndex)
                    messages.add(
                        MessageLocal(
                            id, sessionId, sender, content, contentV2, isUnlocked, level, idServer, createdAt,
                            isLiked, interaction, chunkIndex, chunkEnd, isAnalystGenImage, sceneAnalyticGenImage
                        )
                    )
                }
                messages
            } finally {
                // Closing in finally releases the prepared statement on both the normal and the
                // failing path.
                statement.close()
            }
        }
        // Takes Insets and passes LazyUtils.dp(16) plus insets.d to ViewHelper.updateMarginBottom
        // for the login dialog binding's main view; requireBinding must return a
        // LoginDialogBinding2 or the cast throws.
        2 -> {
            val fragment = captured as LoginGoogleDialog
            val insets = p1 as androidx.core.graphics.Insets
            val main = (fragment.requireBinding() as LoginDialogBinding2).main
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, main)
            // Returns Unit so that this branch, like the other view branches, still yields a value
            // for Function1.
            Unit
        }
        // Hands the Credential argument to the captured view model and returns whatever
        // updateState returns.
        3 -> LoginGoogleVM.updateState(captured as LoginGoogleVM, p1 as androidx.credentials.Credential)
        4 -> {
            // The toolbar and the submit button both take insets.b as their second margin
            // argument, so the two move together.
            val fragment = captured as ReportFragment
            val insets = p1 as androidx.core.graphics.Insets
            val toolBar = (fragment.requireBinding() as ReportBinding).toolBar
            ViewHelper.setMargins(toolBar, 0, insets.b, 0, 0)
            val submitButton = (fragment.requireBinding() as ReportBinding).submitButton
            val context = fragment.requireContext()
            // The 16 dp side margin is computed by hand from the display density and truncated by
            // toInt: density 2.75 gives 44.0 and 44, while density 1.33 gives 21.28 and 21.
            val left = (context.resources.displayMetrics.density * 16.0f).toInt()
            val top = insets.b
            val context1 = fragment.requireContext()
            // The last argument is insets.d with no 16 dp added, unlike the two side margins.
            ViewHelper.setMargins(submitButton, left, top, (16.0f * context1.resources.displayMetrics.density).toInt(), insets.d)
            Unit
        }
        // p1 must be an Int index; the result joins descriptor.e at that index and
        // descriptor.g(index).h() with ': ', and an index outside the range of e throws.
        5 -> {
            val descriptor = captured as kotlinx.serialization.descriptors.SerialDescriptor
            val index = p1 as Int
            descriptor.e[index] + ": " + descriptor.g(index).h()
        }
        // Returns whatever the captured callback's call returns.
        6 -> (captured as ItemCollectCallback).call()
        // Assigns the SupportSQLiteDatabase argument to field i of the captured object and returns
        // Unit.
        7 -> {
            val target = captured as c0.e_2
            target.i = p1 as androidx.sqlite.db.SupportSQLiteDatabase
            Unit
        }
        // Passes the DatabaseConfiguration argument to the captured RoomDatabase and returns that
        // call's result.
        8 -> (captured as androidx.room.RoomDatabase).g(p1 as androidx.room.DatabaseConfiguration)
        // Only the toolbar moves: 0, insets.b, 0 and 0 go to ViewHelper.setMargins, and no other
        // view of the setting screen is touched.
        9 -> {
            val fragment = captured as SettingFragment
            val insets = p1 as androidx.core.graphics.Insets
            val toolBar = (fragment.requireBinding() as SettingFragmentBinding).toolBar
            ViewHelper.setMargins(toolBar, 0, insets.b, 0, 0)
            Unit
        }
        // The order is fixed: two tracking events, then the view model handles the click, then the
        // fragment result is sent, and only then is sheet.e() called.
        10 -> {
            val sheet = captured as ScenarioBottomSheet
            val scenarioMode = p1 as ScenarioUnlockRequest
            Tracking.logClickButton("select_scenario")
            // The event name is built from the request key, so a key of "x" logs "btn_x".
            Tracking.logEvent("btn_" + scenarioMode.key)
            (sheet.viewModelLazy.value as ScenarioViewModel).onScenarioClicked(scenarioMode)
            // Sends the pair selection_made to true under the request key
            // scenario_selection_request, so any listener registered for that key receives it
            // after the view model has been told about the click.
            sheet.setFragmentResult("scenario_selection_request", android.support.v4.media.session.a_2.c("selection_made" to true))
            sheet.e()
            Unit
        }
        // Same rule as kind 2 (16 dp plus insets.d as bottom margin), applied to the delete
        // account dialog's main view.
        11 -> {
            val fragment = captured as DeleteAccountDialog
            val insets = p1 as androidx.core.graphics.Insets
            val main = (fragment.requireBinding() as DeleteAccountDialogBinding).main
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, main)
            Unit
        }
        // Same rule as kind 2, applied to the logout dialog's main view.
        12 -> {
            val fragment = captured as LogoutDialog
            val insets = p1 as androidx.core.graphics.Insets
            val main = (fragment.requireBinding() as LogoutDialogBinding).main
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, main)
            Unit
        }
        // Same rule as kind 2, applied to the rate dialog's main view.
        13 -> {
            val fragment = captured as RateDialog
            val insets = p1 as androidx.core.graphics.Insets
            val main = (fragment.requireBinding() as RateDialogBinding).main
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, main)
            Unit
        }
        // The container is padded with insets.a, insets.b and insets.c and 0 as the last value,
        // while insets.d is used for remindDownload's bottom margin, plus 16 dp, instead of for
        // the container padding.
        14 -> {
            val fragment = captured as CyviRoFragment
            val insets = p1 as androidx.core.graphics.Insets
            (fragment.requireBinding() as FragmentCyviRoBinding).container.setPadding(insets.a, insets.b, insets.c, 0)
            val remindDownload = (fragment.requireBinding() as FragmentCyviRoBinding).remindDownload
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, remindDownload)
            Unit
        }
        // Ignores p1, sets k on the captured object to true and returns Unit.
        15 -> {
            val cache = captured as wl.h_2
            val timeZone: TimeZone = vl.e_2.a
            cache.k = true
            Unit
        }
        // Same toolbar rule as kind 9, applied to the chat screen's toolbar.
        16 -> {
            val fragment = captured as ChatFragment
            val insets = p1 as androidx.core.graphics.Insets
            val toolBar = (fragment.requireBinding() as ChatFragmentBinding).toolBar
            ViewHelper.setMargins(toolBar, 0, insets.b, 0, 0)
            Unit
        }
        // The close view gets 12 dp plus insets.a and 12 dp plus insets.b as its first two
        // margins, with 0 for the other two.
        17 -> {
            val fragment = captured as SubscriptionFragment
            val insets = p1 as androidx.core.graphics.Insets
            val close = (fragment.requireBinding() as SubscriptionFragmentBinding).close
            val left = insets.a
            val marginLeft = LazyUtils.dp(12) + left
            val top = insets.b
            ViewHelper.setMargins(close, marginLeft, LazyUtils.dp(12) + top, 0, 0)
            (fragment.requireBinding() as SubscriptionFragmentBinding).content.setPadding(
                LazyUtils.dp(16), LazyUtils.dp(16), LazyUtils.dp(16), LazyUtils.dp(16) + insets.d
            )
            // The content view keeps 16 dp padding on its first three sides and gets 16 dp plus
            // insets.d on the last one.
            Unit
        }
        // Same rule as kind 2, applied to the video error dialog's main view.
        18 -> {
            val fragment = captured as ErrorGenVideoDialog
            val insets = p1 as androidx.core.graphics.Insets
            val main = (fragment.requireBinding() as ErrorGenVideoDialogBinding).main
            val bottom = insets.d
            ViewHelper.updateMarginBottom(LazyUtils.dp(16) + bottom, main)
            Unit
        }
        else -> (captured as zk.g_2).d(p1 as Int)
    }
}
