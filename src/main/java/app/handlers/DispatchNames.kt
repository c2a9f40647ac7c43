/*
 * Extension functions give MainActivity, MediaCharacterDialog and BaseDialogFragment members other
 * names. Each one only forwards to the member it names.
 */
package app.handlers

import androidx.appcompat.app.AppCompatActivity
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import promotion.PromotionSource

// The screens' members under the names DispatchLambda's cases call them by.

fun BaseDialogFragment<*>.showDialog(activity: AppCompatActivity) = showInActivity(activity)

fun MainActivity.getViewModel() = mainViewModel

/**
 * The promotion source goes unchanged to sendPromotionEvent, and its result is returned.
 */
fun MainActivity.showOffer(source: PromotionSource) = sendPromotionEvent(source)

fun MediaCharacterDialog.dismissSheet() = dismiss()
