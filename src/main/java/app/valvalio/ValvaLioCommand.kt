package app.valvalio

/** A command from the view model that the chat screen carries out (a toast, the shop, a preview). */
abstract class ValvaLioCommand : ChatNavigationEvent()
