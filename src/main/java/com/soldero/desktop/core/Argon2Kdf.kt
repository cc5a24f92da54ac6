/*
 * Derives keys from a password with Argon2id at fixed cost settings and supplies fresh random
 * salts. The salt is stored beside the result so the same key can be derived again.
 */
package com.soldero.desktop.core

import java.security.SecureRandom
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters

object Argon2Kdf {
    const val SALT_BYTES = 16

    // Argon2id 参数：64MB / 3 遍 / 4 线程。
    private const val MEMORY_KB = 64 * 1024
    private const val ITERATIONS = 3
    private const val PARALLELISM = 4

    private val random = SecureRandom()

    fun newSalt(): ByteArray = ByteArray(SALT_BYTES).also { random.nextBytes(it) }

    /** 用 Argon2id 把主密码派生为 [length] 字节的密钥。 */
    fun derive(password: CharArray, salt: ByteArray, length: Int = VaultCrypto.KEY_LEN): ByteArray {
        // The UTF-8 copy of the password is zeroed after hashing, but the CharArray itself is left
        // to the caller.
        val pwBytes = String(password).toByteArray(Charsets.UTF_8)
        val params = Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
            .withSalt(salt)
            .withIterations(ITERATIONS)
            .withMemoryAsKB(MEMORY_KB)
            .withParallelism(PARALLELISM)
            .build()
        val generator = Argon2BytesGenerator().apply { init(params) }
        val out = ByteArray(length)
        generator.generateBytes(pwBytes, out)
        pwBytes.fill(0)
        return out
    }
}
