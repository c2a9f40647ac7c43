package com.ralvitec.virtualcharacter.app.helpers

import androidx.fragment.app.Fragment
import app.helpers.navigateWithDefaults as navigateWithDefaultAnimations

/** app.helpers' navigation with the default slide animations, under the name the daily task's collector imports. */
fun Fragment.navigateWithDefaults(destinationId: Int) = navigateWithDefaultAnimations(destinationId)
