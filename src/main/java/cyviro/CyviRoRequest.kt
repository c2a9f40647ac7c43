package cyviro

/** What the locked-media preview asks of CyviRoVM. */
abstract class CyviRoRequest
