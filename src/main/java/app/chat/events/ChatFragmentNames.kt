package app.chat.events

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment

/** The chat list's store launcher under the name its click listener reads. */
val ChatFragment.activityResultLauncher get() = launcherOpenStore
