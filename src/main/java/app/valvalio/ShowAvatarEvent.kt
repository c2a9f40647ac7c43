package app.valvalio

/** A chat event that the chat's shared block (TaskContinuation 17) runs by calling handle. */
fun interface ShowAvatarEvent {
    suspend fun handle()
}
