package app.chat

// The signed-in user's names as the chat's repository and list read them.

/** The session manager is its own user source. */
val UserSessionManager.userDataSource: UserSessionManager get() = this
val UserSessionManager.userLocalDataSource: UserSessionManager get() = this

/** The signed-in user (null when nobody is), from the user table. */
val UserSessionManager.currentUser get() = userState

/** The whole-gem balance under the name the media gallery's unlock reads. */
val UserSessionManager.gems get() = currentGem
