/*
 * Runs an end-to-end smoke check of vault storage and KGU backups in a throwaway temp directory,
 * and throws on the first failed require or check. It creates a vault, saves two entries, and
 * reads them back with the returned DEK and with a DEK re-derived from the password. It then
 * round-trips a backup and confirms that bad passwords and bad input are rejected. Rewrapping runs
 * last, because it invalidates masterPassword, which every earlier step relies on.
 */
package com.soldero.desktop.tools

import com.soldero.desktop.core.BackupManager
import com.soldero.desktop.core.Vault
import com.soldero.desktop.core.VaultEntry
import com.soldero.desktop.core.VaultStore

import java.nio.file.Files

/**
 * 冒烟测试：在临时目录完成
 *   创建库 -> 写入条目 -> 落盘 -> 解密读回 -> 用密码重新解锁 DEK -> 校验一致
 * 以及错误密码被拒绝、KGU 备份导出导入、改密（rewrap）后新密码仍能解开原内容。
 * 运行：main = com.soldero.desktop.tools.SelfTestKt
 */
fun main() {
    val dir = Files.createTempDirectory("localtrove-selftest").toFile()
    println("temp dir = ${dir.absolutePath}")

    val store = VaultStore(dir)
    require(!store.exists()) { "新目录不应已有库" }

    val masterPassword = "Master#2026".toCharArray()
    val dek = store.createVault(masterPassword)
    require(store.exists()) { "创建后应有 vault.meta / vault.data" }
    println("meta size = ${store.metaFile.length()} (expect 1+16+12+48=77)")
    // Any change to the meta layout must update this exact length as well as the printed sum.
    require(store.metaFile.length() == 77L) { "vault.meta 布局长度不符" }
    require(store.dataFile.length() > 12) { "vault.data 应为 nonce + 密文" }

    // Non-ASCII text and empty url and notes fields exercise encoding edge cases; the == checks
    // below rely on VaultEntry equality.
    val entries = listOf(
        VaultEntry(
            id = "e1", title = "GitHub 工作账号", username = "demo-user",
            password = "p@ss中文#1", url = "https://github.com", notes = "备注 with 中文",
            category = "工作", updatedAt = 1_700_000_000_000L,
        ),
        VaultEntry(
            id = "e2", title = "银行", username = "6222****", password = "Bank!Pass2026",
            url = "", notes = "", category = "银行", updatedAt = 1_700_000_100_000L,
        ),
    )
    store.save(dek, Vault(entries = entries))

    // 用同一 DEK 解密读回
    val vault2 = store.load(dek)
    require(vault2.entries == entries) { "库内容往返不一致" }
    println("vault round-trip OK (${vault2.entries.size} entries)")

    // 用密码重新解锁 DEK，再解密读回
    val dek2 = store.unlockWithPassword(masterPassword)
    // Arrays compare by reference with ==, so contentEquals is needed to compare key bytes.
    require(dek2.contentEquals(dek)) { "重新解锁得到的 DEK 不一致" }
    require(store.load(dek2).entries == entries) { "重新解锁后内容不一致" }
    println("re-unlock OK")

    // 错误主密码必须被拒绝
    val wrongRejected = runCatching { store.unlockWithPassword("wrong-password".toCharArray()) }.isFailure
    check(wrongRejected) { "错误密码不应解锁成功" }
    println("wrong password rejected OK")

    // KGU 备份导出 -> 用同一主密码导入，内容一致
    val backup = BackupManager.exportBytes(masterPassword, Vault(entries = entries))
    require(backup.size > 33) { "备份文件过小" }
    // The header must start with the four ASCII bytes KGU1, followed by version byte 1 at index 4.
    require(String(backup.copyOfRange(0, 4), Charsets.US_ASCII) == "KGU1") { "备份魔数错误" }
    require(backup[4] == 1.toByte()) { "备份版本号错误" }
    println("kgu export OK, size=${backup.size}")
    val imported = BackupManager.importBytes(masterPassword, backup)
    require(imported.entries == entries) { "备份导入内容不一致" }
    println("kgu import OK")

    // KGU：错误密码 / 非法文件必须被拒绝
    val kguWrong = runCatching { BackupManager.importBytes("bad-password".toCharArray(), backup) }.isFailure
    check(kguWrong) { "错误密码不应导入成功" }
    println("kgu wrong password rejected OK")
    // Three bytes cannot even hold the five-byte header checked above.
    val kguInvalid = runCatching { BackupManager.importBytes(masterPassword, byteArrayOf(1, 2, 3)) }.isFailure
    check(kguInvalid) { "非法文件不应导入成功" }
    println("invalid file rejected OK")

    // 改主密码：仅重包 DEK，旧密码作废、新密码能解开原内容
    val newPassword = "NewMaster#2026".toCharArray()
    store.rewrapDek(dek, newPassword)
    val dek3 = store.unlockWithPassword(newPassword)
    require(store.load(dek3).entries == entries) { "改密后内容不一致" }
    // Inverted on purpose: success here means the old password still opens the vault, which must
    // fail.
    val oldStillWorks = runCatching { store.unlockWithPassword(masterPassword) }.isSuccess
    check(!oldStillWorks) { "旧主密码不应仍然有效" }
    println("rekey (rewrap DEK) OK")

    // 清理
    dek.fill(0); dek2.fill(0); dek3.fill(0)
    dir.deleteRecursively()
    println("SELFTEST PASSED")
}
