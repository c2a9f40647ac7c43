package dispatch

import java.util.regex.Pattern

// The library members DispatchLambda calls under R8's names, each handed to the real one.

/** kotlin.text.Regex's pattern. */
internal val Regex.a: Pattern get() = toPattern()
