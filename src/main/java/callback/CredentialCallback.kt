package callback

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException

/** androidx.credentials' CredentialManagerCallback (of a clear-credential call) under the name the decompiled files use. */
typealias CredentialCallback = CredentialManagerCallback<Any?, ClearCredentialException>
