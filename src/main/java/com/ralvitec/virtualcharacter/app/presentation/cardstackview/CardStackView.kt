package com.ralvitec.virtualcharacter.app.presentation.cardstackview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list that shows For You's cards; its layout manager is a [CardStackLayoutManager]. */
class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs)
