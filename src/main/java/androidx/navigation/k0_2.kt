package androidx.navigation

/** androidx.navigation.NavDestination under the name the decompiled files use. */
typealias k0_2 = NavDestination
