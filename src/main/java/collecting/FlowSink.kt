package collecting

import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' FlowCollector under the name the decompiled files use. */
typealias FlowSink = FlowCollector<IntArray>
