package testutil

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app as a user meets it, for tests that declare
 * `@Config(application = MainApplication::class)` and `@LazyApplication(LazyLoad.ON)`:
 * [startApp] taps the icon, [toMain] goes on through the first-run screens to the main screen.
 */
object AppStart {
    /** The first-run screens that the splash screen hands on to. */
    val firstScreens = setOf("languageFirstFragment", "onboardFragment", "onboardNativeFullFragment")

    /** The app (MainApplication, created on first call, on a device that has an Android id). */
    fun app(): Application {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "test-device")
        return RuntimeEnvironment.getApplication()
    }

    /** Points the app at [server], gives the device an Android id, and starts SplashActivity from the launcher intent. */
    fun startApp(server: ApiServer, intentExtras: Intent.() -> Unit = {}): SplashActivity {
        System.setProperty("api.base.url", server.baseUrl)
        val app = app()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).intentExtras()
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    /**
     * Lets the main looper run, [step] of its clock at a time (and other threads a moment), until [done] holds. It
     * gives up (false) only when both [seconds] of the app's clock and a minute of real time have passed: work on
     * other threads (the language list, the server) runs on the real clock, which a loaded machine slows down.
     */
    fun idleUntil(seconds: Int = 30, step: Duration = Duration.ofMillis(500), done: () -> Boolean): Boolean {
        val steps = seconds * 1000L / step.toMillis()
        val end = System.nanoTime() + 60_000_000_000L
        var taken = 0L
        while (!done()) {
            if (taken++ >= steps && System.nanoTime() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        return true
    }

    /** The splash graph's current destination, by its id name. */
    fun SplashActivity.screen(): String? =
        navController.currentDestination?.id?.let { resources.getResourceEntryName(it) }

    /** The first-run screen (the navigation host's current fragment). */
    fun SplashActivity.screenFragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The first-run screen's root view. */
    fun SplashActivity.screenView(): View = screenFragment().requireView()

    /** An onboarding screen's Next: the shown page's own Next (or close), else the screen's. */
    fun SplashActivity.nextButton(): View? {
        val screen = screenFragment()
        val pager = screen.view?.findViewById<ViewPager2>(R.id.vp)
        val page = pager?.let { screen.childFragmentManager.findFragmentByTag("f${it.currentItem}")?.view }
        return page?.findViewById(R.id.next) ?: page?.findViewById(R.id.close) ?: screen.view?.findViewById(R.id.next)
    }

    /** The current destination's fragment is the one shown, with its view. */
    fun SplashActivity.isShown(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        return fragment?.view != null && fragment.javaClass.name == (navController.currentDestination as? FragmentNavigator.Destination)?.className
    }

    /** Waits for the splash screen to hand on to a first-run screen, and returns its name. */
    fun SplashActivity.awaitFirstScreen(): String {
        assertTrue("splash went on to ${screen()}", idleUntil(60) { screen() in firstScreens && isShown() })
        return screen()!!
    }

    /** On the first-run language screen: taps the row at [row], waits for Done, taps it. */
    fun SplashActivity.chooseLanguage(row: Int = 0) {
        val view = screenView()
        val list = view.findViewById<RecyclerView>(R.id.rcv)!!
        idleUntil(10) { list.adapter!!.itemCount > row && list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val done = view.findViewById<View>(R.id.done)!!
        assertTrue("Done shown", idleUntil(10) { done.isShown && done.isEnabled })
        done.performClick()
        idleUntil(5) { screen() != "languageFirstFragment" }
    }

    /** On an onboarding screen: taps Next until the app starts MainActivity, and returns that intent. */
    fun SplashActivity.nextToMain(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        idleUntil(60) {
            started = started ?: app.nextStartedActivity
            if (started == null && screen() in firstScreens && isShown()) nextButton()?.performClick()
            started != null
        }
        assertTrue("MainActivity started", started?.component?.className == MainActivity::class.java.name)
        return started!!
    }

    /** Taps the icon, goes through language and onboarding as a new user does, and returns the started MainActivity. */
    fun toMain(server: ApiServer): MainActivity {
        val splash = startApp(server)
        if (splash.awaitFirstScreen() == "languageFirstFragment") splash.chooseLanguage()
        val intent = splash.nextToMain()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }
}
