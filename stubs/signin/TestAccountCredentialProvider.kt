package signin

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor

/**
 * Stand-in for Google's sign-in service behind Credential Manager, which can't be reached here: the
 * manifest names it as the app's credential provider. A Google ID request is answered with a Google
 * ID token credential of one test account (an unsigned JWT naming it, for the requesting client id
 * and nonce), which the stand-in API server accepts as a social token; other requests find nothing.
 */
class TestAccountCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        executor.execute {
            if (option == null) return@execute callback.onError(NoCredentialException("no Google ID request"))
            val claims = """{"iss":"https://accounts.google.com","aud":"${option.serverClientId}","sub":"$SUBJECT",""" +
                """"email":"$EMAIL","nonce":"${option.nonce.orEmpty()}"}"""
            val encoder = Base64.getUrlEncoder().withoutPadding()
            val token = listOf("""{"alg":"none"}""", claims).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "."
            callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(EMAIL).setIdToken(token).setDisplayName(NAME).build()))
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialNoCreateOptionException()) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    companion object {
        const val EMAIL = "test.account@example.com"
        const val NAME = "Test Account"
        const val SUBJECT = "100000000000000000001"
    }
}
