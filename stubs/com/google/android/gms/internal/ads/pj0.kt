// Stand-in for an internal of Google Mobile Ads (not served): it holds the callback it was made for and a flag.
package com.google.android.gms.internal.ads

class pj0(@JvmField val callback: Any?, @JvmField val flag: Boolean)
