/*
 * A ValvaLioEvent that carries one message string.
 */
package app.valvalio

data class CopyMessage(val message: String) : ValvaLioEvent()
