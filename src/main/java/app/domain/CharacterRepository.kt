package app.domain

import app.data.holders.CharacterRepository

/** app.data.holders.CharacterRepository under the name ApplicationComponentImpl and the media ViewModels use. */
typealias CharacterRepository = CharacterRepository
