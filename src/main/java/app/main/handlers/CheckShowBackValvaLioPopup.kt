package app.main.handlers

/** MainViewModel's command: count a return from a chat and show the back-chat offer when it is due. */
object CheckShowBackValvaLioPopup
