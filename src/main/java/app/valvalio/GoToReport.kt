/*
 * Navigation event for reporting, carrying an optional chat id and message id.
 */
package app.valvalio

data class GoToReport(
        val idChat: Int?,
        val idMessage: Long?
    ): ChatNavigationEvent()
