/*
 * Generates random 32-byte keys and 12-byte nonces and seals byte arrays with AES-GCM; encrypt
 * draws a fresh nonce on each call and returns it with the output, and decrypt must receive that
 * nonce unchanged along with the same key.
 */
package com.soldero.desktop.core

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256-GCM encryption via JCE. No external dependencies.
 */
object VaultCrypto {
    private const val TRANSFORM = "AES/GCM/NoPadding"
    private const val GCM_TAG_BITS = 128
    const val NONCE_LEN = 12
    const val KEY_LEN = 32 // AES-256

    private val random = SecureRandom()

    fun newKey(): ByteArray = ByteArray(KEY_LEN).also(random::nextBytes)
    fun newNonce(): ByteArray = ByteArray(NONCE_LEN).also(random::nextBytes)

    /** Returns (nonce, ciphertext-with-tag). */
    fun encrypt(key: ByteArray, plain: ByteArray): Pair<ByteArray, ByteArray> {
        val c = Cipher.getInstance(TRANSFORM)
        val nonce = newNonce()
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, nonce))
        // The output is the plaintext plus a 16-byte tag, so 10 bytes in become 26 out.
        return nonce to c.doFinal(plain)
    }

    fun decrypt(key: ByteArray, nonce: ByteArray, data: ByteArray): ByteArray {
        val c = Cipher.getInstance(TRANSFORM)
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, nonce))
        // Throws if the tag does not verify.
        return c.doFinal(data)
    }
}
