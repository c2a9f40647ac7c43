package app.valvalio

import app.model.chat.CharacterImage
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterErrorBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem

/* The chat rows' fields under the names ValvaLioItemsBuilder gives them. */

/** A photo's price (count), lock, level and image-to-video button; the chat's first photo offers "unlock all" (isFirst). */
fun CharacterImageBindableItem.copy(
    count: Int = unlockCost, isUnlocked: Boolean = this.isUnlocked, level: Int = this.level,
    hasVideo: Boolean = showImageToVideo, isFirst: Boolean,
) = copy(unlockCost = count, isUnlocked = isUnlocked, level = level, showImageToVideo = hasVideo, isShowUnlockAll = isFirst)

/** A photo being made, at its price. */
fun CharacterImageTempBindableItem.copy(count: Int) = copy(unlockCost = count)

/** Only the last error row offers a retry. */
fun CharacterErrorBindableItem.copy(isLast: Boolean) = copy(isShowRetry = isLast)

/** A reply with the user's like or dislike; the last one runs [action] when it grows (the list follows it down). */
fun CharacterMessageBindableItem.copy(interaction: Interaction, action: (() -> Any?)?) =
    copy(interaction = interaction, onHeightIncreaseListener = action?.let { { it(); Unit } })

/** Whether the message's media is unlocked. */
fun MessageLocal.isUnlocked() = isUnlocked

/** A photo's address. */
val CharacterImage.url get() = link
