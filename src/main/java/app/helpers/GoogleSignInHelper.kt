/*
 * Runs Google sign-in through Credential Manager and reports each attempt by toast and log, with
 * failures also logged as tracking events. signIn first asks only for authorized accounts, each
 * request carrying a fresh nonce, and makes a second, unfiltered request only when the first ends
 * in NoCredentialException. handleCredentialResult returns null after onSuccess has received the
 * credential, or else the caught exception. Coroutine cancellation is rethrown, not returned.
 */
package app.helpers

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

object GoogleSignInHelper {
    /**
     * 32 random bytes, URL-safe Base64 without padding, give a 43-character string; a new one is
     * generated for every request.
     */
    fun generateNonce(): String {
        val random = SecureRandom.getInstanceStrong()
        val bytes = ByteArray(32) // 256 bits = 32 bytes
        random.nextBytes(bytes)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    suspend fun signIn(activity: Activity, onSuccess: (Any?) -> Unit) {
        Tracking.log("login_google_request", null)

        val googleIdOptionFilterByID = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(true)
            .setServerClientId(activity.getString(R.string.gg_web_client_id))
            .setNonce(generateNonce())
            .build()

        val credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOptionFilterByID)
            .build()

        // A NoCredentialException here has already shown the failure toast and logged the error
        // event before the unfiltered retry starts.
        val result = handleCredentialResult(credentialRequest, activity, onSuccess)
        if (result is NoCredentialException) {
            // No authorized account was found: retry without filtering by authorized accounts
            val newCredentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(
                    GetGoogleIdOption.Builder()
                        .setFilterByAuthorizedAccounts(false)
                        .setServerClientId(activity.getString(R.string.gg_web_client_id))
                        .setNonce(generateNonce())
                        .build()
                )
                .build()

            // The retry's result is not checked; any failure there ends the sign-in with only what
            // handleCredentialResult reported.
            handleCredentialResult(newCredentialRequest, activity, onSuccess)
        }
    }

    /**
     * Requests a credential and passes it to [onSuccess].
     * Returns null on success, otherwise the exception that stopped the sign-in.
     */
    suspend fun handleCredentialResult(
        request: GetCredentialRequest,
        activity: Activity,
        onSuccess: (Any?) -> Unit
    ): Exception? {
        val signInClient = CredentialManager.create(activity)
        val signInFailed = activity.getString(R.string.sign_in_failed)
        // The 250 ms wait is cancellable, so a cancelled caller stops here before any UI is shown.
        delay(250)
        try {
            val result = signInClient.getCredential(activity, request)
            val credential = result.credential

            Log.i("LoginGoogle", result.toString())

            Toast.makeText(
                activity,
                activity.getString(R.string.sign_in_successful),
                Toast.LENGTH_SHORT
            ).show()
            Log.i(
                "LoginGoogle",
                "(☞ﾟヮﾟ)☞  Sign in Successful!  ☜(ﾟヮﾟ☜)"
            )
            // onSuccess runs inside the try block, so an exception it throws is caught below and
            // returned as a failure after the success toast was shown.
            onSuccess(credential)
            return null
        } catch (e: GetCredentialException) {
            // This clause also catches NoCredentialException, which signIn checks to decide on the
            // fallback request.
            Toast.makeText(activity, signInFailed, Toast.LENGTH_SHORT).show()
            Log.e("LoginGoogle", "$signInFailed: Failure getting credentials", e)
            Tracking.log(
                "login_google_error",
                bundleOf("type_error" to "fail_credentials", "message_error" to e.message)
            )
            return e
        } catch (e: GoogleIdTokenParsingException) {
            // Exception if parsing fails
            Toast.makeText(activity, signInFailed, Toast.LENGTH_SHORT).show()
            Log.e("LoginGoogle", "$signInFailed: Issue with parsing received GoogleIdToken", e)
            Tracking.log(
                "login_google_error",
                bundleOf("type_error" to "id_token", "message_error" to e.message)
            )
            return e
        } catch (e: CancellationException) {
            // This clause must stay above the generic Exception clause, or cancellation would be
            // reported and returned as a failed sign-in.
            throw e
        } catch (e: Exception) {
            // Catch all unexpected exceptions
            Toast.makeText(activity, signInFailed, Toast.LENGTH_SHORT).show()
            Log.e("LoginGoogle", "$signInFailed: Something went wrong", e)
            Tracking.log(
                "login_google_error",
                bundleOf("type_error" to "unknown", "message_error" to e.message)
            )
            return e
        }
    }
}
