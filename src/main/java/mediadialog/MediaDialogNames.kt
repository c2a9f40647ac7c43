package mediadialog

import app.presentation.mediacharacter.ChangeTab
import app.presentation.mediacharacter.PopupCommand
import com.google.android.material.tabs.TabLayout
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog

// The gallery dialog's commands under the names it sends them by.

/** The dialog's first command: the character whose media it shows (its KEY_CHARACTER_ID argument). */
typealias OnTapTab = app.presentation.mediacharacter.Init

/** The unlock-all button. */
val OnClickGetMore: PopupCommand get() = PopupCommand.UnlockAll

/** The tab row's listener: a chosen tab goes to the ViewModel by its position. */
fun isProOrUnlockedBySkinTab(dialog: MediaCharacterDialog) = object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = dialog.viewModel.onEvent(ChangeTab(tab.position))
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
