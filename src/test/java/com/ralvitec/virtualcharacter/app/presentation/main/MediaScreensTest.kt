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
import android.os.Looper
import android.view.View
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterVideoBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterTextLoadingBindableItem
import org.robolectric.RuntimeEnvironment
import java.time.Duration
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
        server.waitFor("the sign-in, and its gems") {
            activity.mainViewModel.userLoginUC().value != null && appServer.graph.userSessionManager.get().currentGem.value == 500
        }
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

    /** The view [id] of the chat's last row of [kind] (the list laid out at a phone's size), once it is shown. */
    private fun ValvaLioFragment.lastRow(kind: Class<*>, id: Int): View {
        var button: View? = null
        server.waitFor("${kind.simpleName}'s ${resources.getResourceEntryName(id)}") {
            val shown = valvaLioVm.state.value.listMessage
            val index = shown.indexOfLast { kind.isInstance(it) }
            val list = binding.rcvMessage.takeIf { index >= 0 && it.adapter!!.itemCount == shown.size }?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 20000)
            }
            button = list?.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<View>(id)?.takeIf { it.isShown }
            button != null
        }
        return button!!
    }

    @Test
    fun unlockingALockedVideoWithGemsGeneratesItNotifiesAndDownloads() {
        // The store config asks for a photo with the chat's second message, and offers its video.
        val activity = launchSignedIn()
        val app = RuntimeEnvironment.getApplication()
        QUtils.setDataIAPConfig(app, QUtils.getIAPConfig(app).apply { count_chat_analytic_first = 2; enable_image_to_video_chat = true })
        // The user has already seen the chat's sign-in sheet (it shows once, on the first chat).
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).commit()
        activity.navController.navigate(R.id.valvaLioFragment, bundleOf("ID_CHARACTER_FOR_CHAT" to 1, "NAME_CHARACTER" to "Mia", "CHAT_FROM" to "MyCharacterFragment"))
        idle()
        val chat = activity.screen() as ValvaLioFragment
        listOf("Hello Mia", "Show me the beach at sunset").forEachIndexed { sent, text ->
            server.waitFor("the chat ready") {
                server.hits("chat/send") == sent && chat.valvaLioVm.state.value.let { it.idChat != null && !it.isLoading && it.listMessage.none { row -> row is CharacterTextLoadingBindableItem } }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            chat.binding.edtChat.setText(text)
            chat.binding.send.performClick()
        }
        // The reply's photo, made from its scene, is unlocked with gems; its video is offered.
        chat.lastRow(CharacterImageTempBindableItem::class.java, R.id.image).performClick()
        chat.lastRow(CharacterImageBindableItem::class.java, R.id.image_to_video).performClick()
        val photo = chat.valvaLioVm.state.value.listMessage.filterIsInstance<CharacterImageBindableItem>().last().characterImage
        val stored = chat.valvaLioVm.state.value.chatSessionDetail!!.messages.size
        server.waitFor("the locked-media preview") { activity.screen() is CyviRoFragment }
        val preview = activity.screen() as CyviRoFragment
        val gems = appServer.graph.userSessionManager.get().currentGem.value
        (preview.binding as FragmentCyviRoBinding).genVideo.performClick()
        server.waitFor("the video screen") { activity.screen() is VideoViewFragment }
        server.waitFor("the unlock's gems") { appServer.graph.userSessionManager.get().currentGem.value == gems - preview.gemCount }
        val video = activity.screen() as VideoViewFragment
        // It shows the photo (not its placeholder) until the video plays.
        val placeholder = activity.getDrawable(R.drawable.img_default_character)!!.constantState
        server.waitFor("the photo") { video.binding.image.drawable.let { it != null && it.constantState != placeholder } }
        // gen-video, then the video-check worker polls get-result until the video is there.
        server.waitFor("the generated video") { video.viewModel.state.value.videoUrl.isNotEmpty() }
        assertEquals(1, server.hits("gen-video"))
        // The chat shows the video in its photo's place: the photo's message becomes the video, and no other is stored.
        server.waitFor("the video in the chat") {
            chat.valvaLioVm.state.value.listMessage.any {
                it is CharacterVideoBindableItem && it.characterVideo.run { id == photo.id && link == video.viewModel.state.value.videoUrl && thumbnail == photo.link }
            }
        }
        assertEquals(stored, chat.valvaLioVm.state.value.chatSessionDetail!!.messages.size)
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
        // Back in the chat, the video's row opens the video made, not a new one.
        activity.navController.popBackStack(R.id.valvaLioFragment, false)
        idle()
        chat.lastRow(CharacterVideoBindableItem::class.java, R.id.image).performClick()
        server.waitFor("the video again") { (activity.screen() as? VideoViewFragment)?.viewModel?.state?.value?.videoUrl?.isNotEmpty() == true }
        assertEquals(1, server.hits("gen-video"))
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
