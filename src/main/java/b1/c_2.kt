package b1

/** androidx.credentials' Credential under the name the decompiled sign-in callbacks cast to. */
typealias c_2 = androidx.credentials.Credential
