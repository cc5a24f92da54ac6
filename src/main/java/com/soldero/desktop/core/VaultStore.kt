/*
 * Keeps an encrypted vault in one directory as two files. The meta file holds a random data key
 * (DEK), wrapped under a key derived from the master password and a fresh salt. The data file
 * holds the JSON-serialized Vault, encrypted under that DEK. createVault or unlockWithPassword
 * yields the DEK that save and load need, while rewrapDek changes the password by rewriting only
 * the meta file. Every write goes through a temp file followed by a rename.
 */
package com.soldero.desktop.core

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.GeneralSecurityException

/**
 * 本地保险库存储。
 *
 * 默认存放位置：%APPDATA%\LocalTrove。
 * 文件布局：vault.meta（被主密码包裹的 DEK）/ vault.data（DEK 加密的数据）/ prefs.json。
 */
class VaultStore(val dir: File = defaultDir()) {

    val metaFile = File(dir, "vault.meta")
    val dataFile = File(dir, "vault.data")
    val prefsFile = File(dir, "prefs.json")

    /**
     * Creating the directory at construction lets writeAtomic put its temp file next to each
     * target from the first write.
     */
    init {
        if (!dir.exists()) dir.mkdirs()
    }

    /**
     * Both files must be present, so a meta file alone (for example when the first save failed)
     * counts as no vault.
     */
    fun exists(): Boolean = metaFile.isFile && dataFile.isFile

    /**
     * 创建新保险库：生成 DEK，用主密码派生的 KEK 包裹 DEK 写入 vault.meta，
     * 并写入空的 vault.data。返回 DEK（调用方负责用完后抹除）。
     */
    fun createVault(password: CharArray): ByteArray {
        val dek = VaultCrypto.newKey()
        val salt = Argon2Kdf.newSalt()
        val kek = Argon2Kdf.derive(password, salt)
        try {
            val (nonce, ct) = VaultCrypto.encrypt(kek, dek)
            // vault.meta：1 字节标记 + 16 字节 salt + 12 字节 nonce + 包裹后的 DEK
            writeAtomic(metaFile, byteArrayOf(1) + salt + nonce + ct)
            // This runs after the meta file is written, so a new vault always has an encrypted
            // empty Vault for load to read.
            save(dek, Vault())   // 空数据
            return dek
        } catch (e: Exception) {
            // The caller never receives the key on failure, so it is wiped here before the
            // exception is rethrown.
            dek.fill(0)
            throw e
        } finally {
            // The derived key is wiped on every path, whether wrapping succeeded or not.
            kek.fill(0)
        }
    }

    /**
     * 用主密码解锁，返回 DEK（失败抛 GeneralSecurityException）。
     */
    fun unlockWithPassword(password: CharArray): ByteArray {
        val bytes = metaFile.readBytes()
        // 45 is the 29-byte header (1 marker + 16 salt + 12 nonce) plus at least 16 bytes of
        // ciphertext. The marker byte at index 0 is skipped, not checked.
        if (bytes.size < 45) {
            throw GeneralSecurityException("本地库文件已损坏")
        }
        val salt = bytes.copyOfRange(1, 17)
        val nonce = bytes.copyOfRange(17, 29)
        val ct = bytes.copyOfRange(29, bytes.size)
        val kek = Argon2Kdf.derive(password, salt)
        try {
            // Any decrypt failure propagates to the caller, and kek is still wiped by the finally
            // block.
            return VaultCrypto.decrypt(kek, nonce, ct)
        } finally {
            kek.fill(0)
        }
    }

    /** 用 DEK 加密并写回保险库数据文件 */
    fun save(dek: ByteArray, vault: Vault) {
        val plain = vaultJson.encodeToString(vault).toByteArray(Charsets.UTF_8)
        val (nonce, ct) = VaultCrypto.encrypt(dek, plain)
        // Only the UTF-8 byte copy is zeroed, and this happens immediately after encryption.
        plain.fill(0)
        // The layout is nonce then ciphertext, which load splits at VaultCrypto.NONCE_LEN.
        writeAtomic(dataFile, nonce + ct)
    }

    /** 从数据文件解密读出保险库 */
    fun load(dek: ByteArray): Vault {
        val bytes = dataFile.readBytes()
        // 12 字节 nonce + 至少 16 字节认证标签
        if (bytes.size < 28) {
            throw GeneralSecurityException("数据文件已损坏")
        }
        val nonce = bytes.copyOfRange(0, VaultCrypto.NONCE_LEN)
        val ct = bytes.copyOfRange(VaultCrypto.NONCE_LEN, bytes.size)
        val plain = VaultCrypto.decrypt(dek, nonce, ct)
        return vaultJson.decodeFromString<Vault>(String(plain, Charsets.UTF_8))
    }

    /** 改主密码：用新主密码重新包裹同一个 DEK（数据文件不动） */
    fun rewrapDek(dek: ByteArray, newPassword: CharArray) {
        // A fresh salt means even the same password produces a new key and a different meta file.
        val salt = Argon2Kdf.newSalt()
        val kek = Argon2Kdf.derive(newPassword, salt)
        try {
            val (nonce, ct) = VaultCrypto.encrypt(kek, dek)
            // This uses the same layout as createVault, so unlockWithPassword reads it unchanged.
            writeAtomic(metaFile, byteArrayOf(1) + salt + nonce + ct)
        } finally {
            kek.fill(0)
        }
    }

    /** 原子写入：先写 .tmp 再 rename 覆盖 */
    private fun writeAtomic(target: File, bytes: ByteArray) {
        // The temp file sits in the target's own directory, so the rename stays on one file
        // system.
        val tmp = File(target.parentFile, target.name + ".tmp")
        tmp.writeBytes(bytes)
        try {
            Files.move(
                tmp.toPath(), target.toPath(),
                StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE
            )
        } catch (e: Exception) {
            // This falls back to a plain replacing move when ATOMIC_MOVE is rejected. An error
            // from this second move reaches the caller.
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    companion object {
        /** %APPDATA%\LocalTrove，回退到 user.home/.config/LocalTrove */
        fun defaultDir(): File {
            val appData = System.getenv("APPDATA")
            // Example: with APPDATA unset or blank and user.home /home/u, the result is
            // /home/u/.config/LocalTrove.
            val base = if (!appData.isNullOrBlank()) File(appData)
                       else File(System.getProperty("user.home"), ".config")
            return File(base, "LocalTrove")
        }
    }
}
