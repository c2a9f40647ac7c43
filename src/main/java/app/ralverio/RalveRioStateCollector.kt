/*
 * Flow collector that renders into the sheet's binding by kind: 0 expects a LevelInfoUiState and
 * fills avatars, level text, progress bar and the adapter list, and any other kind expects a
 * Language and refreshes the two titles; a value of the other type fails the cast.
 */
package app.ralverio

import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import kotlinx.coroutines.flow.FlowCollector
import utils.dpToPx

@Suppress("UNCHECKED_CAST")
class RalveRioStateCollector(
    private val sheet: RalveRioBottomSheet,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
        0 -> {
            val uiState = value as LevelInfoUiState
            // Loading states are skipped entirely, so the views keep their previous content until
            // a non-loading state arrives.
            if (!uiState.isLoading) {
                sheet.binding.apply {
                    // Handle character avatar loading properly
                    val avatarRes = sheet.arguments?.getInt("arg_character_id")?.let { charId ->
                        val resourceName = "avatar_character_$charId"
                        // Looks up a drawable named avatar_character_<id>, e.g. id 5 gives
                        // avatar_character_5; getInt yields 0 when the key is absent, and
                        // getIdentifier returns 0 when no such drawable exists, which falls back
                        // to the default.
                        val resId = sheet.requireContext().resources.getIdentifier(
                            resourceName, "drawable", "com.ralvitec.virtualcharacter.app"
                        )
                        if (resId != 0) resId else R.drawable.img_default_character
                    } ?: R.drawable.img_default_character

                    // The resolved drawable only serves as placeholder while aiAvatar loads, and
                    // AT_MOST keeps the decoded bitmap no larger than the 36 dp target.
                    Glide.with(sheet.requireContext())
                        .load(uiState.aiAvatar)
                        .override(36.dpToPx(), 36.dpToPx())
                        .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                        .placeholder(avatarRes)
                        .into(aiAvatar)

                    val userRes = R.drawable.ic_avatar_guest
                    Glide.with(sheet.requireContext())
                        .load(uiState.userAvatar)
                        .override(36.dpToPx(), 36.dpToPx())
                        .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                        .placeholder(userRes)
                        .into(userAvatar)
                    tvLevel.text = uiState.currentLevelText
                    intimacyProgress.max = uiState.progressMax
                    intimacyProgress.progress = uiState.progressCurrent
                    tvProgressValue.text = uiState.progressText
                    tvUpgradeInfo.text = uiState.upgradeInfoText
                }
                sheet.intimacyAdapter.submitList(uiState.levelsForAdapter)
            }
        }
        else -> {
            val language = value as Language
            // Titles are read through the context from LanguageManager.attachLocale, so they
            // resolve against its locale rather than the sheet's own resources.
            val ctx = LanguageManager.attachLocale(sheet.requireContext())
            sheet.binding.apply {
                title.text = ctx.getString(R.string.intimacy)
                titleLevel.text = ctx.getString(R.string.intimacy_level)
            }
        }
    }
    }
}
