/*
 * Handles a language row tap: logs tracking, sends the selection to the dialog's view model, then
 * dismisses the dialog.
 */
package app.language

import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import com.core.adslib.sdk.ads.tracking.event.Tracking

class LanguageItemClickHandler(val item: LanguageBindableItem, val dialog: LanguageCharacterDialog, val clickedItem: LanguageBindableItem) : (Language) -> Unit {
    override fun invoke(language: Language) {
        // The event name comes from item's codes, so languageCode en with countryCode US gives
        // btn_en-US.
        Tracking.logEvent("btn_${item.language.languageCode}-${item.language.countryCode}")
        Tracking.logClickButton("choose_language_character")
        (dialog.viewModel.value as LanguageCharacterDialogVM).onEvent(SelectLanguageEvent(clickedItem.language))
        dialog.dismiss()
    }
}
