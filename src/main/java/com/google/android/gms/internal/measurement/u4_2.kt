package com.google.android.gms.internal.measurement

/** A measurement call's result, made from the value that its ResultHolder holds. */
class u4_2(@JvmField val value: Any?)
