package app.valvalio

/** A suggested reply: the hints endpoint answers plain strings, which the hint list shows as they are. */
typealias ValvaLioHintModel = String
