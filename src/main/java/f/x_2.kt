package f

/** androidx.activity.OnBackPressedCallback under the name the decompiled files use. */
typealias x_2 = androidx.activity.OnBackPressedCallback
