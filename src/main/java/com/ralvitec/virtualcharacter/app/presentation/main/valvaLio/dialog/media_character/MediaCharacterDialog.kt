/*
 * Shows a character's media in a sheet with photos and videos tabs, plus an xmas tab when the
 * arguments enable it. The dialog builds the tabs and two Groupie adapters, and turns tab, unlock
 * and initial-tab actions into MediaCharacterVM events. The arguments also choose the first tab
 * and an optional chat id. The sheet closes from the close button, from a tap outside the content,
 * or through e().
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.GroupieAdapter
import coroutines.launchOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MediaCharacterBinding
import app.helpers.LanguageManager
import mediadialog.OnClickGetMore
import mediadialog.OnTapTab
import app.presentation.mediacharacter.SetShowSkin
import app.presentation.mediacharacter.LoadChatEvent
import mediadialog.isProOrUnlockedBySkinTab
import views.setOnSingleClickListener
import app.coroutines3.OnboardFragmentInjectionTarget
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint
class MediaCharacterDialog : Hilt_MediaCharacterDialog<MediaCharacterBinding>(true) {

    /**
     * Null when there are no arguments; with arguments but no tab key, getInt gives 0, which is
     * then sent as tab 0.
     */
    val selectedTab by lazy {
        arguments?.getInt(INT)
    }

    private val isXmasEnabled by lazy {
        arguments?.getBoolean(BOOL) ?: false
    }

    var callback: Function2<*, *, *>? = null

    val viewModel: MediaCharacterVM by viewModels()

    val mediaAdapter = GroupieAdapter()

    val contentAdapter = GroupieAdapter()

    /**
     * Created from binding, so first access must come after inflation; newTab only builds the tab,
     * and addTab in setupViews attaches it.
     */
    val photosTab by lazy {
        binding.tabMedia.newTab()
    }

    val videosTab by lazy {
        binding.tabMedia.newTab()
    }

    val xmasTab by lazy {
        binding.tabMedia.newTab()
    }

    override fun observeViewModel() {
        launchOnViewLifecycle {
            (OnboardFragmentInjectionTarget(24, this@MediaCharacterDialog, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    /** Closes the sheet (the name MediaCharacterClickListener and the command collector call). */
    fun e() = dismiss()

    override fun inflateBinding(inflater: LayoutInflater) = MediaCharacterBinding.inflate(
        inflater,
        null, false
    )

    override fun setupViews() {
        binding.characterTags.apply {
            adapter = mediaAdapter
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Photos and videos tab titles follow the app's chosen language
        val localizedContext = LanguageManager.attachLocale(requireContext())

        // The xmas tab goes in first, so an index means different tabs: photos is 0 without it and
        // 1 with it.
        if (isXmasEnabled) {
            xmasTab.setText(getString(R.string.txt_tab_xmas))
            binding.tabMedia.addTab(xmasTab)
        }
        photosTab.setText(localizedContext.getString(R.string.txt_tab_photos))
        binding.tabMedia.addTab(photosTab)
        videosTab.setText(localizedContext.getString(R.string.txt_tab_videos))
        binding.tabMedia.addTab(videosTab)
        binding.rcvMedia.adapter = contentAdapter
    }

    override fun applyInitialTab() {
        // Nothing is sent when there are no arguments; a missing or zero chat id reads as 0 and
        // takeIf drops it, so only OnTapTab goes out.
        selectedTab?.let {
            viewModel.onEvent(OnTapTab(it))
            // The chat's id too, so that an unlock here scores in the chat as the chat's own unlocks do.
            arguments?.getInt("KEY_CHAT_ID")?.takeIf { id -> id > 0 }?.let { id -> viewModel.onEvent(LoadChatEvent(it, id)) }
        }
    }

    override fun setupClickListeners() {
        binding.apply {
            close.setOnSingleClickListener {
                dismiss()
            }

            root.setOnClickListener {
                dismiss()
            }

            // A null listener still makes main clickable, so taps on the content stop there and do
            // not reach root's dismiss.
            main.setOnClickListener(null)

            tabMedia.addOnTabSelectedListener(
                isProOrUnlockedBySkinTab(this@MediaCharacterDialog)
            )

            unlockAll.setOnSingleClickListener {
                viewModel.onEvent(OnClickGetMore)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent before super.onViewCreated, so the view model has the flag before anything the
        // superclass does with the new view.
        viewModel.onEvent(SetShowSkin(isXmasEnabled))
        super.onViewCreated(view, savedInstanceState)
    }
}
