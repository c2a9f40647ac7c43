package app.functions

/** A one-argument callback (Kotlin's Function1) under the name the category holder keeps its click in. */
typealias ClickCallback = (Any) -> Any
