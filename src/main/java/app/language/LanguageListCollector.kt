/*
 * Handles values from the dialog's flows by kind: kind 0 refreshes the chat language label, and
 * other kinds feed language row items to the adapter.
 */
package app.language

import app.helpers.LanguageManager
import databinding.DialogLanguageCharacterBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import kotlinx.coroutines.flow.FlowCollector

class LanguageListCollector(val dialog: LanguageCharacterDialog, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val language = value as Language
                // The label text comes from a locale attached context rather than from the
                // dialog's own context.
                val attachedContext = LanguageManager.attachLocale(dialog.requireContext())
                (dialog.binding as DialogLanguageCharacterBinding).txtChatLanguage.text = attachedContext.getString(R.string.txt_chat_language)
            }
            else -> {
                val items = value as List<LanguageBindableItem>
                // Each item is given a click handler with itself as both item and clickedItem,
                // then the same items go to the adapter.
                dialog.adapter.update(items.map { item -> item.onItemClick = LanguageItemClickHandler(item, dialog, item); item })
            }
        }
    }
}
