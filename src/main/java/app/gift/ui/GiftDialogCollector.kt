/*
 * Applies the dialog's flow values to its views. There is one collector instance per flow, and the
 * action code decides how the untyped value is cast. Language values reload the title and send
 * labels, count values fill the counter, and gift states switch between the empty view and the
 * list and refill the adapter. A value of the wrong type for its action throws ClassCastException.
 */
package app.gift.ui

import androidx.core.view.isVisible
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.GiftChooseBindableItem
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.flow.FlowCollector

// Action 0 collects the language, 1 the gift count, any other value the gift list state.
class GiftDialogCollector(
    private val dialog: ChooseGiftChatDialog,
    private val action: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                val lang = value as Language
                // The two labels are read from the context that attachLocale returns, not from the
                // dialog's own context.
                val context = LanguageManager.attachLocale(dialog.requireContext())
                dialog.binding.titleText.text = context.getString(R.string.title_gift)
                dialog.binding.sendText.text = context.getString(R.string.txt_send_gift)
            }
            1 -> {
                // Accepts any Number. toInt truncates, so 3.7 is shown as 3.
                val count = (value as Number).toInt()
                dialog.binding.countText.text = "$count"
            }
            else -> {
                when (val state = value as GiftState) {
                    is EmptyGiftState -> {
                        dialog.binding.emptyView.isVisible = true
                        dialog.binding.listView.isVisible = false
                    }
                    is GiftItemsSuccess -> {
                        dialog.binding.emptyView.isVisible = false
                        dialog.binding.listView.isVisible = true
                        // The private extension below maps each gift to a row and marks as
                        // selected the one equal to the view model's current choice. Tapping a row
                        // only sets giftChoose, so row highlights change at the next update.
                        dialog.adapter.update(state.items)
                    }
                }
            }
        }
    }

    /** The gifts' rows; a tap chooses the gift. */
    private fun GroupieAdapter.update(gifts: List<GiftChat>) = update(gifts.map { gift ->
        GiftChooseBindableItem(gift, isSelected = gift == dialog.viewModel.giftChoose.value) { dialog.viewModel.giftChoose.value = it }
    })
}
