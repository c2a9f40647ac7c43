package usecase

import app.data.holders.CharacterSaver as Target

/** app.data.holders.CharacterSaver under the name the chat repository uses. */
typealias CharacterSaver = Target
