package dispatch

import android.content.SharedPreferences
import app.data.holders.PromotionState
import app.helpers.SessionStore
import app.reflect.PrivateAccess
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.BaseFullScreenAd
import com.core.adslib.sdk.iap.segment.handlers.UserWrapperUtil
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.http2.Http2Connection

// The library members DispatchLambda calls under R8's names, each handed to the real one.

/** kotlin.text.Regex's pattern. */
internal val Regex.a: Pattern get() = toPattern()

/** The connection a reader runs for (the inner class's outer instance). */
internal val Http2Connection.ReaderRunnable.b: Http2Connection
    get() = PrivateAccess.get(this, Http2Connection.ReaderRunnable::class.java, "this$0") as Http2Connection

/** The connection's settings-listener queue (private in OkHttp). */
internal val Http2Connection.j: TaskQueue
    get() = PrivateAccess.get(this, Http2Connection::class.java, "settingsListenerQueue") as TaskQueue

/** Adjust's once-only start callback (initAdjust's safeCallback). */
internal fun UserWrapperUtil.invokeOnce(alreadyCalled: AtomicBoolean, callback: () -> Any?) {
    if (alreadyCalled.compareAndSet(false, true)) callback.invoke()
}

internal fun AdManager.getInterAd() = interAd

/** A dismiss listener of the merged function classes, which answer Any?. */
internal fun BaseFullScreenAd.setOnDismissAd(listener: (Boolean) -> Any?) = setOnDismissAd { shown: Boolean -> listener(shown) }

// MainActivity's injected members under the names case 8 reads.
internal val MainActivity.promotionDialogVM get() = promotionVM
internal val MainActivity.rxPreferences get() = sessionStore
internal val MainActivity.flowDailyRewardDataUseCase get() = mainViewState
internal val MainActivity.rewardDailyUseCase get() = promotionState
internal val PromotionState.repository get() = gemRepository

/** How many check-in days the user has claimed (RewardChecker's stored claims of the week). */
internal fun SessionStore.getRewardClaimCount(): Int = (1..7).count { Hawk.contains("_KEY_REWARD_RETENTION_DAILY_07_11_$it") }

internal fun SessionStore.getSharedPreferences(): SharedPreferences = getPreferences()

// The chat screen's members under the names case 9 reads.
internal val ValvaLioFragment.rxPreferences get() = prefs!!
internal val ValvaLioFragment.viewModel get() = valvaLioVm
internal val ValvaLioFragment.characterName get() = playType.value as String
