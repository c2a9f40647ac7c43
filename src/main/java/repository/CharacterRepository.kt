package repository

import app.data.holders.CharacterRepository

/** app.data.holders.CharacterRepository under the name the decompiled files use. */
typealias CharacterRepository = CharacterRepository
