package app.valvalio

/** The chat state once a request is over (ValvaLioStateUpdate's kind 0): no longer loading. */
fun ValvaLioStateUpdate(state: ValvaLioState): ValvaLioState = state.copy(isLoading = false)
