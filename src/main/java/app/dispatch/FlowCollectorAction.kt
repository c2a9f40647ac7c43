@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import kotlinx.coroutines.flow.internal.NopCollector

/** kotlinx.coroutines' collector that drops every value (what Flow.collect() collects with). */
internal typealias FlowCollectorAction = NopCollector
