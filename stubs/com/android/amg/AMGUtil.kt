package com.android.amg

import android.content.Context
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the native envelope library com.android.amg: the API's request and response
 * envelope, sealed with AES-GCM from the JDK. The key is the SHA-256 of the setting amg.key (a Java
 * system property); the stand-in API server (stubs/apiserver) seals with this same class.
 * The third argument of encrypt (always "" at the call sites) is not used. Sealed text is Base64 of the 12-byte IV followed by the cipher text. Failures give null.
 */
object AMGUtil {
    private val random = SecureRandom()

    private fun key(): SecretKeySpec {
        val setting = System.getProperty("amg.key", "virtual-character-envelope")
        return SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(setting.toByteArray()), "AES")
    }

    @JvmStatic
    fun encrypt(context: Context?, plain: String, salt: String): String? = try {
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain.toByteArray()))
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun decrypt(context: Context?, sealed: String): String? = try {
        val bytes = Base64.getDecoder().decode(sealed.trim())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, bytes, 0, 12))
        String(cipher.doFinal(bytes, 12, bytes.size - 12))
    } catch (e: Exception) {
        null
    }
}
