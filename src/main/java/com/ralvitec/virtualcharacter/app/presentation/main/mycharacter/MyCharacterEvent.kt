package com.ralvitec.virtualcharacter.app.presentation.main.mycharacter

import app.mycharacter.glue.OnboardNativeFullFragment2

/** app.mycharacter.glue.OnboardNativeFullFragment2 under the name the ViewModel uses. */
typealias MyCharacterEvent = OnboardNativeFullFragment2
