package app.mycharacter.list

import android.view.View
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

/** A row's taps: 0 its menu button, any other kind the row itself (chat); a header row (null) does nothing. */
class MyCharacterClickListener(
    private val character: DataListCharacterResponse?,
    private val holder: MyCharacterViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val character = character ?: return
        if (kind == 0) holder.onMenuClick(view, character) else holder.onChatClick(character)
    }
}
