/*
 * Runs create character and My characters against the rule's server, with the MainScreens helpers
 * imported as functions. myCharacters signs in with Google only after the start's guest sign-in
 * has landed. withOwnCharacter creates one character through the repository and reloads the list.
 * The tests walk the three-step form (details, photo with generated avatar, final create) and the
 * list's menu for edit and delete. They check server hit counts and gem balances. tap and row only
 * reach what a user could: a shown, enabled view and a laid-out list row.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.create_character

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.createcharacter.CharacterStep
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowPopupMenu
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import testutil.MainScreens.hits
import testutil.MainScreens.idle
import testutil.MainScreens.launch
import testutil.MainScreens.screen
import testutil.MainScreens.waitFor
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterRequest
import error.ApiResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import testutil.AppServerRule

/** Create character and My characters, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class CreateCharacterTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    /** Taps [view] as a user can: only while it is shown and enabled. */
    private fun tap(view: android.view.View) {
        // A failing tap names the view by its resource entry, so the message shows which button
        // was hidden or disabled.
        assertTrue("${view.resources.getResourceEntryName(view.id)} is shown and enabled", view.isShown && view.isEnabled)
        view.performClick()
    }

    /**
     * measure with 0 passes unspecified specs, and the fixed 1080 by 4000 layout lets the list
     * bind holders for its rows. Without it the lookup returns null and the !! throws.
     */
    private fun RecyclerView.row(position: Int) = also { measure(0, 0); layout(0, 0, 1080, 4000) }.findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens My characters as a Google-signed-in user (the list is only fetched for one). */
    private fun myCharacters(activity: MainActivity): MyCharacterFragment {
        activity.navController.navigate(R.id.myCharacterFragment)
        idle()
        val fragment = activity.screen() as MyCharacterFragment
        // The start's guest sign-in ends first: its answer, landing later, would replace the Google user.
        server.waitFor("the guest sign-in") { fragment.characterViewModel.flowCurrentUserUseCase.userLoginRepository.userState.value != null }
        // Sent only after the guest user state is set. The non-empty email checked next is what
        // tells the Google user from the guest.
        fragment.characterViewModel.userRepositoryImpl.login("google-token-create-test", false)
        server.waitFor("the Google sign-in") { !fragment.characterViewModel.flowCurrentUserUseCase.userLoginRepository.userState.value?.email.isNullOrEmpty() }
        return fragment
    }

    @Test
    fun aMissingNameKeepsContinueOff() {
        val activity = server.launch()
        activity.binding.createCharacter.performClick()
        idle()
        val form = (activity.screen() as CreateCharacterFragment).binding
        form.ageEdt.setText("25")
        form.btnFemale.performClick()
        form.etIntro.setText("A painter")
        idle()
        // Age, gender and intro are filled but the name is empty, so Continue must stay off.
        // Setting the name alone should turn it on.
        assertFalse(form.btnContinue.isEnabled)
        form.etCharacterName.setText("Mina")
        idle()
        assertTrue(form.btnContinue.isEnabled)
    }

    /** Native graphics, as on a phone: the picked photo is uploaded as a real WebP. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createsACharacterInThreeStepsWithAGeneratedAvatar() {
        val activity = server.launch(gems = 500)
        myCharacters(activity)
        activity.binding.createCharacter.performClick()
        idle()
        val fragment = activity.screen() as CreateCharacterFragment
        val form = fragment.binding
        form.etCharacterName.setText("Mina")
        form.ageEdt.setText("25")
        form.btnFemale.performClick()
        // Categories are loaded from the server, so a first row only exists after this wait.
        server.waitFor("the categories") { (form.rvCategory.adapter?.itemCount ?: 0) > 0 }
        form.rvCategory.row(0).performClick()
        tap(form.btnContinue)
        // Step changes are read from the view model's form state, since they finish off the main
        // looper.
        server.waitFor("the photo step") { fragment.viewModel.formState.value.currentStep == CharacterStep.GEN_PHOTO_INPUT }

        // The user's own photo, picked in the system picker, is the reference of the AI avatar.
        val photo = File(activity.cacheDir, "me.png").apply {
            // A 64 by 64 image filled with red, so a red bottom-left pixel in the avatar can be
            // traced back to it.
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { createGraphics().run { color = Color.RED; fillRect(0, 0, 64, 64) } }, "png", this)
        }
        form.photoContainer.performClick()
        // The photo container starts an activity for result, and returning RESULT_OK with the
        // file's URI acts as the picker's answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        form.etAvatarDes.setText("short black hair")
        tap(form.btnGenerate)
        server.waitFor("the first (free) avatar") { fragment.viewModel.formState.value.selectedAiImageUrl != null }
        // The avatar is made from the picked photo, uploaded before the generation as the WebP that the app wrote
        // (its bottom row is the photo's red, as near as lossy WebP keeps it).
        assertTrue(activity.cacheDir.listFiles()!!.any { it.name.endsWith(".webp") && String(it.readBytes(), 8, 4) == "WEBP" })
        val avatar = ImageIO.read(URL(fragment.viewModel.formState.value.selectedAiImageUrl))
        // getRGB(0, 63) is the bottom-left pixel. The 240 and 16 thresholds leave room for lossy
        // WebP.
        Color(avatar.getRGB(0, 63)).run { assertTrue("$this", red > 240 && green < 16 && blue < 16) }
        tap(form.btnContinue)
        server.waitFor("the final step") { fragment.viewModel.formState.value.currentStep == CharacterStep.FINAL_CREATE }
        // The balance is read just before the final create, so the price can be checked as a
        // difference.
        val gems = appServer.graph.userSessionManager.get().currentGem.value
        tap(form.btnContinue)
        server.waitFor("My characters") { activity.screen() is MyCharacterFragment }

        // The reference photo, then the avatar; the character costs its price, once.
        assertEquals(2, server.hits("upload-assets"))
        // Exactly one create call, so the final Continue did not submit twice.
        assertEquals(1, server.hits("character/create"))
        server.waitFor("the price taken") { appServer.graph.userSessionManager.get().currentGem.value == gems - fragment.viewModel.gemCreateCharacter }
        val list = (activity.screen() as MyCharacterFragment).binding.listChat
        // Two items, because row 0 of the list is a header, followed by the new character.
        server.waitFor("the new character in the list") { list.adapter!!.itemCount == 2 }
    }

    /** My characters with one character of this (Google-signed-in) user in its list. */
    private fun withOwnCharacter(activity: MainActivity): MyCharacterFragment {
        val fragment = myCharacters(activity)
        // Name Lena and age 24 here are what the edit test later expects in the filled form.
        val request = CreateCharacterRequest(null, 0, 1, "Lena", "A baker", "Kind", "", "", "Hi", 24, 1, emptyList())
        // runBlocking waits for the first Success emission. first throws if the flow ends without
        // one.
        runBlocking { fragment.characterViewModel.userRepositoryImpl.createCharacter(request).first { it is ApiResult.Success } }
        // The character was made outside the screen, so the list is reloaded explicitly.
        fragment.loadCharacters()
        server.waitFor("the list") { fragment.binding.listChat.adapter!!.itemCount == 2 }
        return fragment
    }

    private fun menu(fragment: MyCharacterFragment, item: Int) {
        // Row 1 is the character and row 0 the header. The tests fire menu item id 0 for edit and
        // 1 for delete.
        fragment.binding.listChat.row(1).findViewById<android.view.View>(R.id.btnMenu)!!.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        idle()
    }

    @Test
    fun myCharactersOpensTheChatAndDeletesAfterConfirming() {
        val activity = server.launch()
        var fragment = withOwnCharacter(activity)
        // The list's header row (its first) is no character: tapping it stays here.
        fragment.binding.listChat.row(0).performClick()
        idle()
        assertEquals(R.id.myCharacterFragment, activity.navController.currentDestination?.id)
        fragment.binding.listChat.row(1).performClick()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        activity.navController.navigateUp()
        idle()
        // The screen is read again after navigating up, since the one shown may be another
        // instance.
        fragment = activity.screen() as MyCharacterFragment
        server.waitFor("the list") { fragment.binding.listChat.adapter!!.itemCount == 2 }
        menu(fragment, 1)
        // Exactly one dialog with this tag, and no delete call until its button is pressed.
        assertEquals(1, fragment.childFragmentManager.fragments.count { it.tag == "DeleteConfirmationDialog" })
        val dialog = fragment.childFragmentManager.findFragmentByTag("DeleteConfirmationDialog") as androidx.fragment.app.DialogFragment
        assertEquals(0, server.hits("character/delete"))
        dialog.requireView().findViewById<android.view.View>(R.id.btnDelete)!!.performClick()
        // Only the header row remains, after exactly one server delete.
        server.waitFor("the emptied list") { fragment.binding.listChat.adapter!!.itemCount == 1 }
        assertEquals(1, server.hits("character/delete"))
    }

    @Test
    fun editingFromMyCharactersUpdatesTheCharacter() {
        val activity = server.launch(gems = 500)
        menu(withOwnCharacter(activity), 0)
        // The edit item opens the create form, which fills from the character asynchronously.
        val fragment = activity.screen() as CreateCharacterFragment
        server.waitFor("the filled form") { fragment.binding.etCharacterName.text.toString() == "Lena" }
        assertEquals("24", fragment.binding.ageEdt.text.toString())
        fragment.binding.etCharacterName.setText("Lena Rose")
        tap(fragment.binding.btnContinue)
        // The photo step: the character keeps its image.
        server.waitFor("the photo step") { fragment.viewModel.formState.value.currentStep == CharacterStep.GEN_PHOTO_INPUT }
        idle()
        tap(fragment.binding.btnContinue)
        server.waitFor("the final step") { fragment.viewModel.formState.value.currentStep == CharacterStep.FINAL_CREATE }
        idle()
        // The avatar's tag holds an image URL under the server's media path, so the character kept
        // its existing image instead of a new one.
        assertTrue(fragment.binding.avatarLarge.tag.toString().startsWith(server.baseUrl + "/media/"))
        tap(fragment.binding.btnContinue)
        // Saving an edited character must reach the update endpoint.
        server.waitFor("the update") { server.hits("character/update") == 1 }
    }
}
