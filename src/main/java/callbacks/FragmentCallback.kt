package callbacks

/** The cache writer's progress listener ([app.fragment.FragmentCallback]) under the name ForYouCallbacks casts to. */
typealias FragmentCallback = app.fragment.FragmentCallback
