package app.ralverio

/** A level row of the intimacy list ([IntimacyLevelAdapterItem]) under the name the adapter and RalveRioVM use. */
typealias IntimacyLevelItem = IntimacyLevelAdapterItem
