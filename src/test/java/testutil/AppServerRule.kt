package testutil

import android.provider.Settings
import android.view.animation.AnimationUtils
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.impl.WorkManagerImpl
import apiserver.ApiServer
import app.chat.ChatRepositoryImpl
import app.chat.OfferViewModel
import app.chat.RewardRepositoryImpl
import app.di.ApplicationComponentImpl
import app.repository.UserRepository
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import kotlinx.coroutines.cancel
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import testutil.MainScreens.waitFor

/**
 * The stand-in API server for one test, and the app pointed at it: before the test it starts [ApiServer], sets
 * `api.base.url` to it and gives the device the Android id [deviceId] (MainApplication.onCreate reads both, so the
 * class declares `@Config(application = MainApplication::class)` and `@LazyApplication(LazyLoad.ON)`); after it, stops the server.
 */
class AppServerRule(private val deviceId: String = "test-device") : ExternalResource() {
    lateinit var server: ApiServer
        private set

    override fun before() {
        server = ApiServer(0).start()
        System.setProperty("api.base.url", server.baseUrl)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, deviceId)
        // The main thread's animation clock keeps the latest frame time it saw, while each test's clock starts again:
        // after a test that set the clock forward (DateUtils.isToday), every scroll and animation here would stand still.
        (AnimationUtils::class.java.getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    override fun after() {
        // The test's activities are destroyed as a device would destroy them: else their ViewModels' and screens' work
        // goes on, and its results reach the next test's main thread (a toast, a purchase result from a shared channel).
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        Stage.values().filter { it != Stage.PRE_ON_CREATE && it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }.distinct().forEach {
            if (monitor.getLifecycleStageOf(it) == Stage.RESUMED) instrumentation.callActivityOnPause(it)
            if (monitor.getLifecycleStageOf(it) in listOf(Stage.PAUSED, Stage.STARTED, Stage.RESTARTED)) instrumentation.callActivityOnStop(it)
            instrumentation.callActivityOnDestroy(it)
        }
        // The app's singletons keep their own scopes, which outlive the test: cancelled, their late calls don't reach
        // the next test's app (a failed call's token broadcast there would sign that app in again).
        graph.run {
            listOf((userRepositoryProvider.get() as ChatRepositoryImpl).coroutineScope, authManager.get().scope, userSessionManager.get().scope,
                (lazyProvider26.get() as RewardRepositoryImpl).scope, (lazyProvider30.get() as OfferViewModel).scope)
        }.forEach { it.cancel() }
        server.stop()
        // A WorkManager that MainScreens.launch gave this test's application is not the next test's.
        WorkManagerImpl.setDelegate(null)
    }

    /** The app's DI graph (MainApplication is created on the first call). */
    val graph: ApplicationComponentImpl
        get() = (RuntimeEnvironment.getApplication() as MainApplication).generatedComponent() as ApplicationComponentImpl

    /** A guest holding [gems] (the balance the session starts from), signed in as the app's first start does it (UserRepository.login). */
    fun guest(gems: Int = 0) {
        graph.sessionStore.get().getPreferences().edit().putInt("KEY_GEM_CURRENT", gems).commit()
        var signedIn = false
        (graph.userRepositoryProvider.get() as UserRepository).login(null, false) { signedIn = true }
        server.waitFor("the sign-in with $gems gems") { signedIn && graph.userSessionManager.get().currentGem.value == gems }
    }
}
