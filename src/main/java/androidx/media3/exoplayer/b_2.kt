package androidx.media3.exoplayer

/** A task that Media3's player posts (only its run is called). */
typealias b_2 = Runnable
