/*
 * Callback run for a chosen MediaTemp that spends gems to unlock it. With a known character and
 * enough gems it deducts gemUnlock and asks the view model to load the media; otherwise it queues
 * an error toast followed by a SolleTixEvent.
 */
package app.presentation.mediacharacter

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM
import media.parcel.MediaTemp
import app.chat.gems

public class UnlockMediaAction(
    private val characterDetail: CharacterDetailLocal?,
    private val viewModel: MediaCharacterVM,
    private val gemUnlock: Int,
    private val type: MediaTypeLocal,
) : Function1<MediaTemp, Unit> {

    override fun invoke(media: MediaTemp)  {
        // Without a character detail or character, the call does nothing.
        val idCharacter = characterDetail?.character?.id ?: return
        // An equal balance is enough: 10 gems against a price of 10 proceeds.
        if (viewModel.currentGemUseCase.gemRepository.gems.value < gemUnlock) {
            with(viewModel) {
                // trySend does not suspend, and its result is ignored here.
                _command.trySend(ToastEvent(context.getString(R.string.toast_error_unlock_photo)))
                _command.trySend(SolleTixEvent)
            }
        } else {
            val nameGemSpent = when (type) {
                is MediaTypeLocal.PHOTO -> "Unlock Photo"
                is MediaTypeLocal.VIDEO -> "Unlock Video"
                is MediaTypeLocal.SKIN -> "Unlock Skin"
            }
            viewModel.minusGemUseCase(gemUnlock, "ValvaLioFragment", nameGemSpent)
            // The load event takes gemUnlock and type from media, not from this action's own
            // fields.
            viewModel.onEvent(LoadMediaEvent(media.index, idCharacter, media.gemUnlock, media.type))
        }

    }


}
