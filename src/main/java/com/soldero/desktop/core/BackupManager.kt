/*
 * Turns a whole vault into a self-contained, password-protected backup and back again. Export
 * serializes the vault to JSON, encrypts it with a key derived from a new salt, and adds a header
 * in front. Import checks the header, slices the fields at fixed offsets, derives the key again
 * and decrypts.
 */
package com.soldero.desktop.core

import java.security.GeneralSecurityException

/** 加密备份包：魔数 + 版本 + salt + nonce + ciphertext。备份自带 salt+nonce，可独立于当前密钥恢复。 */
object BackupManager {
    private val MAGIC = "KGU1".toByteArray(Charsets.US_ASCII)
    private const val VERSION: Byte = 1

    /** 用备份口令加密整库，返回备份包字节。 */
    fun exportBytes(password: CharArray, vault: Vault): ByteArray {
        val salt = Argon2Kdf.newSalt()
        val kek = Argon2Kdf.derive(password, salt)
        val plain = vaultJson.encodeToString(Vault.serializer(), vault).toByteArray(Charsets.UTF_8)
        try {
            val (nonce, blob) = VaultCrypto.encrypt(kek, plain)
            return MAGIC + byteArrayOf(VERSION) + salt + nonce + blob
        } finally {
            // The derived key and the plaintext are wiped whether encryption succeeds or throws.
            kek.fill(0)
            plain.fill(0)
        }
    }

    /** 解析并解密备份包，返回 [Vault]；口令错/包损坏抛 GeneralSecurityException。 */
    fun importBytes(password: CharArray, bytes: ByteArray): Vault {
        val headerLen = MAGIC.size + 1
        // The smallest accepted package is the 5-byte header, the 16-byte salt, the nonce and 16
        // more bytes, so the slices below cannot run past the end.
        val min = headerLen + Argon2Kdf.SALT_BYTES + VaultCrypto.NONCE_LEN + 16
        if (bytes.size < min || !bytes.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
            throw GeneralSecurityException("不是有效的 LocalTrove 备份文件")
        }
        val salt = bytes.copyOfRange(headerLen, headerLen + Argon2Kdf.SALT_BYTES)
        val nonce = bytes.copyOfRange(
            headerLen + Argon2Kdf.SALT_BYTES,
            headerLen + Argon2Kdf.SALT_BYTES + VaultCrypto.NONCE_LEN,
        )
        val blob = bytes.copyOfRange(headerLen + Argon2Kdf.SALT_BYTES + VaultCrypto.NONCE_LEN, bytes.size)
        val kek = Argon2Kdf.derive(password, salt)
        try {
            val plain = VaultCrypto.decrypt(kek, nonce, blob)
            try {
                return vaultJson.decodeFromString(Vault.serializer(), plain.toString(Charsets.UTF_8))
            } finally {
                plain.fill(0)
            }
        } finally {
            kek.fill(0)
        }
    }
}
