package com.google.android.gms.internal.ads

/** The topics list (a read-only list under R8's name) that app.topics.TopicsResponse takes. */
typealias yx0 = List<*>
