package transform

/** One registered transcoding: resources of fromClass can be turned into toClass. */
class TransformPair(val fromClass: Class<*>, val toClass: Class<*>)
