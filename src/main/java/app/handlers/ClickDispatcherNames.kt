package app.handlers

import androidx.activity.OnBackPressedDispatcher
import androidx.recyclerview.widget.ListAdapter
import app.adapters.OptionListAdapter
import app.floating.FloatingChatView
import app.reflect.PrivateAccess
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity

// The screens' and libraries' members under the names ClickDispatcher's cases call them by.

/** The item at [position] of a list adapter (ListAdapter keeps getItem protected). */
fun ListAdapter<*, *>.getItem(position: Int): Any? = currentList[position]

val OptionListAdapter.onItemClick get() = primaryCallback

val OptionListAdapter.onSecondaryClick get() = secondaryCallback

val FloatingChatView.onClickAction get() = onClose

fun SplashActivity.openNextScreen(characterIdChatFirst: Int?) = navigateToMain(characterIdChatFirst)

fun LanguageCharacterDialog.dismissSheet() = dismiss()

fun RalveRioBottomSheet.dismissSheet() = dismiss()

fun OnBackPressedDispatcher.c() = onBackPressed()

/** The device-login dialog's cancel button (onCancel is protected in Facebook's dialog). */
fun DeviceAuthDialog.q() = PrivateAccess.call(this, DeviceAuthDialog::class.java, "onCancel", arrayOf())

/** The date picker's selector (private in Material), which its header toggle reads first. */
fun MaterialDatePicker<*>.o() = PrivateAccess.call(this, MaterialDatePicker::class.java, "getDateSelector", arrayOf())
