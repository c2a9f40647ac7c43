package com.ralvitec.virtualcharacter.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import org.junit.Rule
import testutil.AppServerRule
import testutil.AppStart

/**
 * The start: the stand-in API server, then the app as a tap on its icon starts it (the Application
 * from the manifest, SplashActivity from the launcher intent), run to the first screen a new user
 * sees. Each screen reached is written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON) // MainApplication.onCreate reads ANDROID_ID, which Robolectric leaves unset
class StartTest {
    @get:Rule val appServer = AppServerRule("start-test")

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun tapOnIconReachesFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
        val reached = mutableListOf<String>()
        splash.navController.addOnDestinationChangedListener { _, destination, _ ->
            reached += app.resources.getResourceEntryName(destination.id)
        }
        val firstScreens = setOf("languageFirstFragment", "onboardFragment", "onboardNativeFullFragment")
        var shots = 0
        AppStart.idleUntil(30) {
            while (shots < reached.size) screenshot(splash, "${++shots}-${reached[shots - 1]}")
            reached.lastOrNull() in firstScreens
        }
        assertTrue("screens reached: $reached", reached.lastOrNull() in firstScreens)
    }
}
