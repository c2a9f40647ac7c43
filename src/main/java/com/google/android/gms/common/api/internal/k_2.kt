package com.google.android.gms.common.api.internal

import com.google.android.gms.common.api.internal.RemoteCall

/** Play services' RemoteCall under the name the decompiled files use. */
typealias k_2<A, B> = RemoteCall<A, B>
