package com.ralvitec.virtualcharacter.app.presentation.main

import android.app.NotificationManager
import androidx.core.os.bundleOf
import app.ui.binding.FragmentCyviRoBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import testutil.MainScreens.hits
import testutil.MainScreens.idle
import testutil.MainScreens.launch
import testutil.MainScreens.screen
import testutil.MainScreens.waitFor
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Rule
import testutil.AppServerRule

/** The image and video screens and the locked-media preview, as the chat opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MediaScreensTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    /** A picture on the stand-in server, as the chat's image messages link one. */
    private fun picture(name: String): String {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", it) }
        (URL("${server.baseUrl}/upload/$name").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(png.toByteArray()) }
            check(responseCode == 200)
        }
        return "${server.baseUrl}/media/$name"
    }

    /** The app with gems, signed in (as a guest), as a user who reached the media through a chat is. */
    private fun launchSignedIn() = server.launch(gems = 500).also { activity ->
        activity.mainViewModel.userRepository.login(null, false)
        server.waitFor("the sign-in") { activity.mainViewModel.userLoginUC().value != null }
    }

    @Test
    fun anImageIsShownAndSavedToPictures() {
        val activity = server.launch()
        activity.navController.navigate(R.id.imageViewFragment, bundleOf("CHARACTER_ID" to 1, "IMAGE_URL" to picture("photo.png")))
        idle()
        val fragment = activity.screen() as ImageViewFragment
        server.waitFor("the image") { fragment.viewModel.currentDrawable != null }
        fragment.binding.download.performClick()
        server.waitFor("the saved toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.toast_download_image), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unlockingALockedVideoWithGemsGeneratesItNotifiesAndDownloads() {
        val activity = launchSignedIn()
        val image = picture("scene.png")
        activity.navController.navigate(
            R.id.cyviRoFragment,
            bundleOf("CHAT_ID" to 1, "CHARACTER_ID" to 1, "MEDIA_LINK" to image, "GEM_UNLOCK" to 40)
        )
        idle()
        ((activity.screen() as CyviRoFragment).binding as FragmentCyviRoBinding).genVideo.performClick()
        server.waitFor("the video screen") { activity.screen() is VideoViewFragment }
        val video = activity.screen() as VideoViewFragment
        // gen-video, then the video-check worker polls get-result until the video is there.
        server.waitFor("the generated video") { video.viewModel.state.value.videoUrl.isNotEmpty() }
        assertEquals(1, server.hits("gen-video"))
        // The "video created" notification is posted.
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        server.waitFor("the video-created notification") {
            notifications.allNotifications.any { it.contentView?.layoutId == R.layout.layout_notification_video_created_150 }
        }
        // Downloading it, once it is cached and shown, saves it to the device's movies.
        server.waitFor("the cached video") { !video.binding.loading.isShown && video.binding.download.isShown }
        video.binding.download.performClick()
        server.waitFor("the saved toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.video_saved_to_gallery), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedVideoGenerationOffersToTryAgain() {
        val activity = launchSignedIn()
        // The server has no character 999: its gen-video fails.
        activity.navController.navigate(
            R.id.videoViewFragment,
            bundleOf("CHAT_ID" to 1, "CHARACTER_ID" to 999, "MEDIA_LINK" to picture("lost.png"), "GEM_UNLOCK" to 40)
        )
        idle()
        val video = activity.screen() as VideoViewFragment
        server.waitFor("the error dialog") { video.errorDialog?.isAdded == true }
        video.errorDialog!!.binding.tryAgain.performClick()
        server.waitFor("the second try") { server.hits("gen-video") == 2 }
    }

    @Test
    fun aLockedVideoWithTooFewGemsOpensTheTopUp() {
        val activity = server.launch()
        activity.navController.navigate(
            R.id.cyviRoFragment,
            bundleOf("CHAT_ID" to 1, "CHARACTER_ID" to 1, "MEDIA_LINK" to "${server.baseUrl}/img/1.png", "GEM_UNLOCK" to 1_000_000)
        )
        idle()
        ((activity.screen() as CyviRoFragment).binding as FragmentCyviRoBinding).genVideo.performClick()
        idle()
        assertEquals(com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
