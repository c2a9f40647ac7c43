package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import android.widget.TextView
import app.ui.binding.TextPairBinding

// The tag row's views under the names TagBindableItem gives them: the row is one TextView.

val TextPairBinding.secondaryText: TextView get() = warmupText

val TextPairBinding.primaryText: TextView get() = root
