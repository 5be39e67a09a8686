/*
 * Derives a 32-byte database key by taking SHA-256 over the Android ID, a random hex salt and a
 * salted PIN hash. The salt and PIN hash are created in a preferences store the first time they
 * are read. That store is encrypted when the security library can build it, and otherwise falls
 * back to a private plain file. Changing the PIN changes the key, so setPin first saves the
 * current key as hex with a seven-day expiry, and getOldPassphrase returns it only until then. PIN
 * checks compare salted hashes, so the salt must exist before any hash is made and must stay the
 * same afterwards.
 */
package com.elralio.aide.data.local

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat

/**
 * 数据库加密密钥提供器。
 *
 * 密钥生成策略：设备指纹（android_id）+ 盐值 + PIN码哈希 → SHA-256 → 32字节密码。
 * 盐值与PIN码哈希保存在安全存储（EncryptedSharedPreferences）中。
 *
 * 更新PIN码时旧密钥保留7天，超期后在读取时清理。
 */
class DatabaseKeyProvider(
    private val context: Context
) {
    companion object {
        private const val TAG = "DatabaseKeyProvider"
        private const val PREFS_NAME = "sinan_db_key_prefs_encrypted"
        private const val KEY_SALT = "salt"
        private const val KEY_PIN_HASH = "pin_hash"
        private const val KEY_OLD_PASSPHRASE = "old_passphrase"
        private const val KEY_OLD_PASSPHRASE_EXPIRY = "old_passphrase_expiry"
        /** 旧密钥保留天数 */
        private const val OLD_KEY_RETAIN_DAYS = 7L
        /** 默认PIN码 */
        private const val DEFAULT_PIN = "0000"
    }

    /**
     * 安全的 SharedPreferences。尝试使用 EncryptedSharedPreferences；
     * 不可用时降级为普通 SharedPreferences（MODE_PRIVATE）。
     */
    private val prefs: SharedPreferences by lazy {
        try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            val plain = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // The fallback is used only when the plain file is empty or already holds a salt; a
            // plain file with other entries but no salt rethrows the original error instead of
            // being reused.
            if (plain.all.isNotEmpty() && !plain.contains(KEY_SALT)) throw e
            Log.w(TAG, "EncryptedSharedPreferences不可用，降级到MODE_PRIVATE", e)
            plain
        }
    }

    /**
     * 获取设备指纹（基于ANDROID_ID）。
     */
    private fun getDeviceFingerprint(): String {
        // Without an ANDROID_ID a fixed string stands in, so the key then depends only on the salt
        // and the PIN hash.
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "unknown_device"
    }

    /**
     * 获取或创建盐值（32字节随机数）。
     */
    private fun getOrCreateSalt(): String {
        val existing = prefs.getString(KEY_SALT, null)
        if (existing != null) return existing

        val newSalt = ByteArray(32)
        SecureRandom().nextBytes(newSalt)
        val hexSalt = newSalt.joinToString("") { "%02x".format(it) }
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // read at once, so later derivations in this process see the same salt.
        prefs.edit().putString(KEY_SALT, hexSalt).apply()
        Log.d(TAG, "新salt已生成并加密存储")
        return hexSalt
    }

    /**
     * 获取PIN码哈希。
     */
    private fun getPinHash(): String {
        val existing = prefs.getString(KEY_PIN_HASH, null)
        if (existing != null) return existing

        // 首次使用，设置默认PIN
        val defaultHash = hashPin(DEFAULT_PIN)
        // The default hash is stored, so until setPin runs, isCustomPinSet compares this value
        // with a fresh hash of the default PIN under the same salt.
        prefs.edit().putString(KEY_PIN_HASH, defaultHash).apply()
        Log.d(TAG, "默认PIN已设置")
        return defaultHash
    }

    /**
     * 对PIN码进行哈希（SHA-256 + salt）。
     */
    private fun hashPin(pin: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // PIN and hex salt are joined with no separator; the salt is created here if it is absent,
        // which is why PIN hashes and getPassphrase share one salt.
        val input = "$pin${getOrCreateSalt()}"
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * 获取旧密钥（7天保留期内有效）。
     * 超过有效期后返回null并清理。
     */
    fun getOldPassphrase(): ByteArray? {
        val expiry = prefs.getLong(KEY_OLD_PASSPHRASE_EXPIRY, 0L)
        // An expiry of 0 means no old key was saved; once the current time passes the expiry, both
        // entries are removed on this read, so cleanup happens lazily rather than at a set time.
        if (expiry == 0L || System.currentTimeMillis() > expiry) {
            // 旧密钥已过期或不存在，清理
            prefs.edit()
                .remove(KEY_OLD_PASSPHRASE)
                .remove(KEY_OLD_PASSPHRASE_EXPIRY)
                .apply()
            return null
        }
        val hexStr = prefs.getString(KEY_OLD_PASSPHRASE, null) ?: return null
        // Reverses the hex encoding from setPin: each two-character pair, for example "a3", parses
        // to one byte, giving back the 32 key bytes.
        return hexStr.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    /**
     * 获取当前数据库加密密钥。
     *
     * 密钥派生过程：
     * 1. 拼接 deviceFingerprint + salt + pinHash
     * 2. 计算 SHA-256 哈希 → 输出 32 字节 Key
     */
    fun getPassphrase(): ByteArray {
        // Reading the PIN hash may first store the default hash, so the first call fixes the key
        // for the default PIN.
        val input = "${getDeviceFingerprint()}${getOrCreateSalt()}${getPinHash()}"
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(input.toByteArray(Charsets.UTF_8))
    }

    /**
     * 设置PIN码，并保存旧密钥。
     *
     * 1. 旧密钥（当前passphrase）保存到 old_passphrase，过期时间=当前时间+7天
     * 2. 更新 pin_hash
     *
     * @param newPin 新PIN码（4-6位数字）
     * @return true表示设置成功
     */
    fun setPin(newPin: String): Boolean {
        if (newPin.length < 4 || newPin.length > 6) {
            Log.w(TAG, "PIN码长度必须4-6位")
            return false
        }
        if (!newPin.all { it.isDigit() }) {
            Log.w(TAG, "PIN码必须为纯数字")
            return false
        }

        // 保存旧密钥，保留7天
        val oldPassphrase = getPassphrase()
        // Seven days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms added to the current time.
        val expiryTime = System.currentTimeMillis() + OLD_KEY_RETAIN_DAYS * 24 * 60 * 60 * 1000L

        // Only one old key is kept, so a second setPin within seven days overwrites the first old
        // key and restarts its expiry.
        prefs.edit()
            .putString(KEY_OLD_PASSPHRASE, oldPassphrase.joinToString("") { "%02x".format(it) })
            .putLong(KEY_OLD_PASSPHRASE_EXPIRY, expiryTime)
            .apply()

        // 更新PIN哈希
        val newHash = hashPin(newPin)
        prefs.edit().putString(KEY_PIN_HASH, newHash).apply()

        Log.d(TAG, "PIN码已更新，旧密钥保留至${SimpleDateFormat("yyyy-MM-dd").format(expiryTime)}")
        return true
    }

    /**
     * 验证PIN码。
     */
    fun verifyPin(pin: String): Boolean {
        // Both hashes use the current salt, so they match only when the given PIN string equals
        // the one last stored.
        return hashPin(pin) == getPinHash()
    }

    /**
     * 判断当前PIN码是否已被自定义设置（非默认）。
     */
    fun isCustomPinSet(): Boolean {
        return getPinHash() != hashPin(DEFAULT_PIN)
    }
}
