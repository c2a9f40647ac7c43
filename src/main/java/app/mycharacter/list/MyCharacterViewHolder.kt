package app.mycharacter.list

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FragmentCallback
import app.mycharacter.glue.MyCharacterInsetsClickHandler
import app.ui.binding.MyCharacterBinding

/** A row of My characters, with what its menu button and its tap run. */
class MyCharacterViewHolder(
    val binding: MyCharacterBinding,
    val onMenuClick: FragmentCallback,
    val onChatClick: MyCharacterInsetsClickHandler
) : RecyclerView.ViewHolder(binding.root)
