package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.Settings

interface SettingsDao {
    /**
     * Returns the value directly, without suspending, so the caller's thread waits for the read.
     */
    fun getSetting(key: String): String?

    suspend fun setSetting(setting: Settings)

    fun getAllSettings(): List<Settings>

    suspend fun deleteSetting(key: String)
}
