package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioResponse

/** The remote fetch of a chat's level (RemoteFetchCoroutine's variant 1), with its steps typed as it calls them. */
fun RemoteCollectCoroutine(
    idChat: Int,
    api: AuthManager,
    onSuccess: suspend (RalveRioResponse) -> Unit,
    onFinish: suspend () -> Unit,
    onError: suspend (Exception) -> Unit,
    variant: Int
) = RemoteFetchCoroutine(idChat, api, onSuccess, onFinish, onError, variant)
