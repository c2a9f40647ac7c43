package callback

/** The cache writer's progress listener ([app.fragment.FragmentCallback]) under the name VideoCacheWriter takes. */
typealias FragmentCallback = app.fragment.FragmentCallback
