package com.ralvitec.virtualcharacter.app.presentation.main.foryou

/** What ForYouViewModel tells its screen to do once. */
sealed class ForYouCommand
