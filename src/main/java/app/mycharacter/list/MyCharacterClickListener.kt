package app.mycharacter.list

import android.view.View
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel

/** A row's taps: 0 its menu button, any other kind the row itself (chat); a header row (null, or the view model's VIEW_TYPE_HEADER row) does nothing. */
class MyCharacterClickListener(
    private val character: DataListCharacterResponse?,
    private val holder: MyCharacterViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val character = character?.takeIf { it.type != MyCharacterViewModel.VIEW_TYPE_HEADER } ?: return
        if (kind == 0) holder.onMenuClick(view, character) else holder.onChatClick(character)
    }
}
