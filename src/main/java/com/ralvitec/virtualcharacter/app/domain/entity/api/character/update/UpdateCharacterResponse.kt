package com.ralvitec.virtualcharacter.app.domain.entity.api.character.update

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

/** character/update answers the changed character, in the shape of character/detail. */
typealias UpdateCharacterResponse = DataListCharacterResponse
