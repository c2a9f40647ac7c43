package androidx.navigation

/** androidx.navigation.NavController under the name the decompiled files use. */
typealias y_2 = NavController
