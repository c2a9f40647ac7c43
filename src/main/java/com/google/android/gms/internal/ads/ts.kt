package com.google.android.gms.internal.ads

import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses

/** kotlin-reflect's NotFoundClasses under the name the decompiled files use. */
typealias ts = NotFoundClasses
