package com.bumptech.glide

import kotlin.coroutines.CoroutineContext

/** Kotlin's CoroutineContext.plus under the name the decompiled files use. */
object e_2 {
    fun p(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other
}
