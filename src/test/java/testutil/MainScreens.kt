package testutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import apiserver.ApiServer
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The main screen's tests: the app started with a gem balance, the screen shown, waits and server hits. */
object MainScreens {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles the main looper (its clock still) until [done] holds, while other threads (the server, the repositories,
     * WorkManager) work on the real clock. It waits on the condition: a loaded machine makes the wait longer, not a
     * failure; it gives up (false) only after [seconds] of real time.
     */
    fun settle(seconds: Int = 60, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (true) {
            idle()
            if (done()) return true
            if (System.nanoTime() > end) return false
            Thread.sleep(25)
        }
    }

    /** Idles the main looper until [done] holds (the video check polls every 5 s). */
    fun ApiServer.waitFor(what: String, done: () -> Boolean) {
        if (!settle(done = done)) throw AssertionError("timed out waiting for $what; $hits")
    }

    fun ApiServer.hits(route: String) = hits.filterKeys { it.endsWith(route) }.values.sumOf { it.get() }

    /**
     * Starts the app with [gems] in the wallet, on a device whose app runs in its default process and
     * whose network is validated (WorkManager runs its work then), and goes on to the main screen.
     */
    fun ApiServer.launch(gems: Int = 0): MainActivity {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "test-device")
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putInt("KEY_GEM_CURRENT", gems).commit()
        context.applicationInfo.processName = context.packageName
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // WorkManager of this test's application (the JVM keeps an earlier test's).
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, (context as Configuration.Provider).workManagerConfiguration))
        return AppStart.toMain(this).also { idle() }
    }

    fun MainActivity.screen(): Fragment =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
}
