/*
 * Chat-screen helpers that colour the first asterisk of a TextView, read a content Uri's display
 * name, and build the delete-chat confirmation sheet. Each is a top-level extension, and the
 * ChatUiUtils object wraps all three as plain functions that take the receiver as their first
 * argument.
 */
package app.helpers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.callbacks.ClickCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog

fun TextView.highlightChar(color: Int) {
    // Null text, empty text or text with no asterisk leaves the view unchanged.
    val text = this.text?.toString() ?: return
    if (text.isEmpty()) return
    // Only the first asterisk is coloured, and it stays in the text: for "a*b*" the span covers
    // index 1 to 2, and the second asterisk keeps the normal colour.
    val index = text.indexOf('*')
    if (index == -1) return
    val spannable = SpannableString(text)
    spannable.setSpan(
        ForegroundColorSpan(color),
        index,
        index + 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannable
}

fun Context.getDisplayName(uri: Uri): String? {
    // Returns null when the query gives no cursor, the cursor has no rows, or the display-name
    // column is absent; use closes the cursor in every case.
    return contentResolver.query(uri, null, null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) cursor.getString(index) else null
            } else null
        }
}


fun BaseBottomDialog.createDeleteDialog(deleteChat: ClickCallback): BaseBottomDialog {
    // A fresh dialog is built and returned, with resource ids under the keys image, title, content
    // and button, and the given callback as its listener.
    val dialogFill = BaseBottomDialog()
    val bundleFill = Bundle()
    bundleFill.putInt("image", R.drawable.ic_delete_chat)
    bundleFill.putInt("title", R.string.delete_chat)
    bundleFill.putInt("content", R.string.delete_chat_content)
    bundleFill.putInt("button", R.string.delete)
    dialogFill.arguments = bundleFill
    dialogFill.useAltLayout = true
    dialogFill.listener = deleteChat
    return dialogFill
}

/** The helpers above as members, under the name their callers reach them by. */
object ChatUiUtils {
    fun highlightChar(view: TextView, color: Int) = view.highlightChar(color)

    fun getDisplayName(context: Context, uri: Uri): String? = context.getDisplayName(uri)

    fun createDeleteDialog(dialog: BaseBottomDialog, deleteChat: () -> Any?): BaseBottomDialog =
        dialog.createDeleteDialog(deleteChat)
}
