package app.presentation.mediacharacter

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.domain.media.MediaCharacterType
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM
import com.google.android.material.tabs.TabLayout
import media.parcel.MediaGem
import media.parcel.MediaTemp
import app.presentation.mediacharacter.MediaCategoryEvent as EventTab
import app.presentation.mediacharacter.MediaCategoryPhoto as PhotoTab
import app.presentation.mediacharacter.MediaCategoryVideo as VideoTab

// The gallery's commands, tabs and state under the names ChatUnlockCoroutine and MediaStateCollector
// use; each stands for the class beside this file.

val Init.id: Int get() = characterId
val ChangeTab.position: Int get() = tabIndex
val SetShowSkin.isShowSkin: Boolean get() = showSkin
val UnlockMediaEvent.mediaGem: MediaGem get() = media
val OpenMediaEvent.mediaGem: MediaGem get() = media
val LoadMediaEvent.mediaId: Int get() = index
val LoadMediaEvent.characterId: Int get() = idCharacter
val LoadMediaEvent.position: Int get() = gemUnlock

/** UnlockMediaAction hands a temp media's gemUnlock on in this place of LoadMediaEvent. */
val MediaTemp.position: Int get() = gemUnlock

/** The tag row's command: the same load as LoadChatEvent, chat first. */
fun LoadViewContentCharacter(chatId: Int?, characterId: Int) = LoadChatEvent(characterId, chatId)

// The tabs: the skin tab is the event (xmas) tab.
val PhotoCategory: MediaCharacterType get() = PhotoTab.PHOTO
val VideoCategory: MediaCharacterType get() = VideoTab.VIDEO
val SkinCategory: MediaCharacterType get() = EventTab.EVENT

val MediaCharacterState.selectedCategory: MediaCharacterType? get() = tabType
val MediaCharacterState.unlockAllPrice: Int get() = gemUnlockAll
val MediaCharacterState.mediaItems get() = bindableItems
fun MediaCharacterState.copy(selectedCategory: MediaCharacterType?) = copy(tabType = selectedCategory)

// The command channel's names.
typealias MediaEvent = PopupCommand
typealias ShowMediaDetail = OpenMediaEvent

/** OpenMediaEvent prints as OpenMedia; OpenMedia.kt, a second copy of it, is left out. */
typealias OpenMedia = OpenMediaEvent

/** Not enough gems: the gem shop opens. */
object SolleTixEvent : PopupCommand()

val OpenGemStore: PopupCommand get() = SolleTixEvent

// The dialog, its ViewModel, TabLayout and DialogFragment under the names the collector calls.
fun MediaCharacterVM.getState() = state

/** The chat's media callback (MediaClickCallback) the dialog was handed. */
@Suppress("UNCHECKED_CAST")
val MediaCharacterDialog.viewModelFactory get() = callback as ((Int, MediaGem) -> Unit)?

val TabLayout.Tab.value: TabLayout.Tab get() = this
fun TabLayout.Tab.a(text: CharSequence?): TabLayout.Tab = setText(text)
fun TabLayout.g(tab: TabLayout.Tab?) = selectTab(tab)
fun TabLayout.e(): Int = selectedTabPosition
fun DialogFragment.n(manager: FragmentManager, tag: String?) = show(manager, tag)
