package app.coroutines2

import kotlinx.coroutines.flow.StateFlow

/** kotlinx.coroutines' read-only StateFlow (asStateFlow()) under R8's name: a is the StateFlow it reads. */
class q1_2(@JvmField val a: StateFlow<Any?>) : StateFlow<Any?> by a
