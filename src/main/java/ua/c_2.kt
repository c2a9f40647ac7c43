package ua

/**
 * The Privacy Sandbox attribution-trigger manager of a later Facebook SDK than the served 17.0.0
 * (which has none): c is enabled, d its debug logger, e the trigger registration address.
 */
object c_2 {
    var c = false
    var d: ta.a_2? = null
    var e: String? = null
}
