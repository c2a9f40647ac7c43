package binding

/**
 * child_onboard_native_full_fragment_2 holds the same views as child_onboard_native_full_fragment_3,
 * so one binding class serves both.
 */
typealias OnboardPageBinding = databinding.OnboardChildBinding
