package app.chat

// The names RewardGemToastSuspend reads the repositories by.

/** The signed-in user (null when signed out), whose chats the daily tasks count. */
val UserSessionManager.userFlow get() = userState

fun RewardRepositoryImpl.getContext() = context
