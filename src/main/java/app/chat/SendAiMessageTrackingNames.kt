package app.chat

import app.valvalio.ValvaLioStateUpdate

/** The chat state's reset (a suspend lambda) as sendAiMessageTracking runs it once the reply is tracked. */
suspend operator fun ValvaLioStateUpdate.invoke() = (this as suspend () -> Unit)()
