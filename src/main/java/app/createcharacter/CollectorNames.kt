package app.createcharacter

import app.valvalio.ValvaLioState

// The chat state's ids under the names DispatchingCollector's cases 14 and 15 read them by.
val ValvaLioState.currentPosition: Int? get() = idCharacter
val ValvaLioState.targetPosition: Int? get() = idChat
