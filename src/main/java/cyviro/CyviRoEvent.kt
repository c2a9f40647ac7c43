package cyviro

/** What the locked-media preview is told to do once an unlock is decided. */
abstract class CyviRoEvent
