package app.scheduling

/** kotlinx.coroutines' main-thread dispatcher over a Handler (DispatchLambda's case 1). */
typealias HandlerScheduler = kotlinx.coroutines.android.HandlerDispatcher
