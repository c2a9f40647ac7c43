package app.valvalio

/** UnlockGemErrorHandler under the name the chat's image generation hands its failure to. */
typealias UnlockImageErrorHandler = UnlockGemErrorHandler
