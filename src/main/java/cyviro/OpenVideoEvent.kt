package cyviro

/** Tells the locked-media preview to open the video screen with its arguments. */
object OpenVideoEvent : CyviRoEvent()
