package com.facebook.internal

/** Facebook's WebDialog under the name the decompiled files use (its close button cancels it). */
typealias p0 = WebDialog
