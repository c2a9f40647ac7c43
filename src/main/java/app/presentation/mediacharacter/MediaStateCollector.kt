/*
 * Applies emitted values to a MediaCharacterDialog, with arity deciding how each value is read: 0
 * ignores it and refreshes localized labels, 1 renders a MediaCharacterState, and any other value
 * handles a one-off MediaEvent. The state branch writes the header, tag chips, selected tab and
 * content list through the dialog's binding and adapters. The event branch shows toasts, opens
 * media or shows the top-up sheet.
 */
package app.presentation.mediacharacter

import app.helpers.LanguageManager
import app.presentation.mediacharacter.tabs.MediaCategoryEvent
import app.presentation.mediacharacter.tabs.MediaCategoryPhoto
import app.presentation.mediacharacter.tabs.MediaCategoryVideo
import app.ui.setGoneIf
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.TagBindableItem
import com.facebook.appevents.i_2
import kotlinx.coroutines.flow.FlowCollector

public class MediaStateCollector(
    private val owner: MediaCharacterDialog,
    private val arity: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?)  {
        when (arity) {
            0 -> {
                // The emitted value is unused here; each emission only re-reads the unlock label
                // and the three tab titles in the locale from LanguageManager.
                val context = LanguageManager.attachLocale(owner.requireContext())

                owner.binding.unlockAllLabel.text = context.getString(R.string.unlock_all)
                owner.photosTab.value.a(context.getString(R.string.txt_tab_photos))
                owner.videosTab.value.a(context.getString(R.string.txt_tab_videos))
                owner.xmasTab.value.a(context.getString(R.string.txt_tab_xmas))
            }
            1 -> {
                val state = value as MediaCharacterState
                state.run {
                    // A state without tabType is dropped entirely, so the screen keeps its
                    // previous contents until a tab is set.
                    tabType?.let {
                        this@MediaStateCollector.owner.binding.run {
                            val mediaAdapter = owner.mediaAdapter
                            // Unlock-all is shown only with content, a positive price and a tab
                            // other than video; for example five items at 0 gems hides it.
                            val isEnableButtonUnlockAll = bindableItems.isNotEmpty() &&
                                    gemUnlockAll > 0 &&
                                    tabType != MediaCategoryVideo
                            unlockAll.setGoneIf(!isEnableButtonUnlockAll)
                            gemCountText.text = gemUnlockAll.toString()
                            characterNameText.text = characterName
                            // Clearing first replaces the tag chips instead of appending; only the
                            // first two tags are shown, and tapping one sends
                            // LoadViewContentCharacter with this state's chat and character ids.
                            mediaAdapter.clear()
                            mediaAdapter.update(characterTag.take(2)
                                    .map { TagBindableItem(it) { owner.viewModel.onEvent(LoadViewContentCharacter(chatId, characterId)) } })
                            descriptionText.text = characterDescription

                            // Picks the dialog's tab that matches tabType.
                            when (tabType) {
                                MediaCategoryPhoto -> {
                                    tabLayout.g(owner.photosTab.value)
                                }
                                MediaCategoryVideo -> {
                                    tabLayout.g(owner.videosTab.value)
                                }
                                MediaCategoryEvent -> {
                                    tabLayout.g(owner.xmasTab.value)
                                }
                            }
                            // The content list is filled last, after the header and tab are set.
                            this@MediaStateCollector.owner.contentAdapter.update(bindableItems)
                        }
                    }
                }
            }
            else -> {
                // A value of any other type reaching this branch fails the cast with a
                // ClassCastException.
                val it = value as MediaEvent
                when (it) {
                    is ToastEvent -> i_2.C(owner, it.message)
                    is OpenMedia -> {
                        // viewModelFactory is nullable, so opening is skipped when it is unset,
                        // but owner.e() runs either way.
                        owner.viewModelFactory?.invoke(owner.viewModel.getState().value.characterId, it.media)
                        owner.e()
                    }
                    // Shows a new SolleTixBottomSheet on the parent fragment manager, tagged with
                    // its class name.
                    SolleTixEvent -> SolleTixBottomSheet().n(owner.parentFragmentManager, SolleTixBottomSheet::class.java.simpleName)
                }
            }
        }
    }
}
