package v3

/** A choice that may be absent; NoOption is the absent one (emitFirstChoice passes on the first present one). */
abstract class Option

object NoOption : Option()
