/*
 * Takes an exclusive lock on instance.lock in the given directory so a second process finds it
 * taken. The open channel and the lock are kept in object fields, so the lock stays held.
 */
package com.soldero.desktop

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

/** 用文件锁防止重复启动：拿到锁返回 true，锁已被占用返回 false。 */
object InstanceGuard {
    private var channel: FileChannel? = null
    private var lock: FileLock? = null

    fun acquire(dir: File): Boolean {
        return try {
            if (!dir.exists()) dir.mkdirs()
            val lockFile = File(dir, "instance.lock")
            val ch = RandomAccessFile(lockFile, "rw").channel
            // tryLock returns null instead of blocking when another process holds the lock.
            val fileLock = ch.tryLock()
            if (fileLock == null) {
                ch.close()
                false
            } else {
                channel = ch
                lock = fileLock
                true
            }
        } catch (e: Exception) {
            // 锁文件异常不应阻止启动
            System.err.println("instance lock unavailable: ${e.message}")
            true
        }
    }
}
