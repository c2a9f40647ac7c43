package com.ralvitec.virtualcharacter.app.domain.entity.api.character.create

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

/** character/create answers the character it made, in the shape of character/detail. */
typealias CreateCharacterResponse = DataListCharacterResponse
