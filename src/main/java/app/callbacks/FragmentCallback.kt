package app.callbacks

import android.view.View
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

/** What a tap on an own character's menu button runs: the button and the row's character. */
typealias FragmentCallback = (View, DataListCharacterResponse?) -> Unit
