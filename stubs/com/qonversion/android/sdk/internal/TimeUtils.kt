// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.internal): time conversions.
package com.qonversion.android.sdk.internal

fun milliSecondsToSeconds(ms: Long): Long = ms / 1000
