@file:Suppress("INVISIBLE_REFERENCE")

package aborting

import kotlinx.coroutines.flow.internal.AbortFlowException

/** kotlinx.coroutines' AbortFlowException (its owner marks the operator that threw it) under the name the decompiled files use. */
internal typealias AbortException = AbortFlowException
