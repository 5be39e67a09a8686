/*
 * Moves legacy per-km cost settings from local preferences into the driver's server profile, and
 * uses a flag so it runs only once. It reads four legacy string values, picks one cost from them
 * by vehicle type, fetches the current profile, copies it with that cost added, and sends it back.
 * The flag is set and the legacy keys removed only when there is nothing to move, nothing usable,
 * or the update succeeds. A failed fetch, a failed update or an exception leaves both untouched,
 * so the next run tries again.
 */
package com.elralio.aide.service.migration

import android.util.Log
import com.elralio.aide.data.remote.request.DriverProfileRequest

class SettingsMigrationTask(private val settingsMigration: SettingsMigration) {

    suspend fun run() {
        // Mode 0 is private mode; the flag is kept in a different file from the legacy values, so
        // clearing those keys never clears it.
        val prefs = SettingsMigration.getContext(settingsMigration).getSharedPreferences("sinan_prefs", 0)
        if (prefs.getBoolean("settings_migrated", false)) return

        val settingsPrefs = SettingsMigration.getContext(settingsMigration).getSharedPreferences("sinan_settings", 0)
        // Costs are stored as strings, so a value that does not parse counts as absent; for
        // example "abc" gives null.
        val fuelCost = settingsPrefs.getString("fuel_cost_per_km", null)?.toDoubleOrNull()
        val electricCost = settingsPrefs.getString("electric_cost_per_km", null)?.toDoubleOrNull()
        val vehicleType = settingsPrefs.getString("vehicle_type", null)
        // The hourly rate only decides whether old data exists; it is not sent anywhere, only
        // removed with the other keys.
        val hourlyRate = settingsPrefs.getString("hourly_rate", null)

        // 检查是否有旧数据需要迁移
        if (fuelCost == null && electricCost == null && vehicleType == null && hourlyRate == null) {
            // 无旧数据，直接标记完成
            prefs.edit().putBoolean("settings_migrated", true).apply()
            return
        }

        // 确定 initialFuelCostPerKm
        val initialFuel = when {
            // Electric cost is used only when the type mentions 纯电 or 混动 and an electric value
            // parsed; for example 混动 with fuel 0.6 and electric 0.2 gives 0.2, and 混动 with no
            // electric value falls back to 0.6.
            vehicleType != null && (vehicleType.contains("纯电") || vehicleType.contains("混动")) && electricCost != null -> electricCost
            fuelCost != null -> fuelCost
            else -> null
        }

        // Reached when, for example, only hourly_rate or vehicle_type is set, or neither cost
        // string parsed.
        if (initialFuel == null) {
            // 有旧 key 但无法确定值，标记完成并清理
            prefs.edit().putBoolean("settings_migrated", true).apply()
            settingsPrefs.edit().remove("hourly_rate").remove("fuel_cost_per_km").remove("electric_cost_per_km").remove("vehicle_type").apply()
            return
        }

        try {
            val apiService = SettingsMigration.getApiService(settingsMigration)
            val profileResp = apiService.getDriverProfile()
            if (!profileResp.isSuccess || profileResp.data == null) {
                Log.w("SettingsMigration", "getDriverProfile failed: code=${profileResp.code}")
                // Returning before the flag is set means the whole migration repeats on the next
                // run.
                return
            }
            // A profile that is not a string-keyed map throws ClassCastException, which the catch
            // below handles. Every existing field is copied so that the update only adds
            // initialFuelCostPerKm; numbers go through Number so that whole or decimal JSON values
            // both convert.
            @Suppress("UNCHECKED_CAST")
            val data = profileResp.data as Map<String, Any>

            // 读取现有数据，传非空值防止 NPE
            val updated = DriverProfileRequest(
                nickname = data["nickname"]?.toString() ?: "",
                drivingYears = (data["drivingYears"] as? Number)?.toInt() ?: 0,
                city = data["city"]?.toString() ?: "",
                platforms = data["platforms"]?.toString() ?: "",
                vehicleType = data["vehicleType"]?.toString() ?: "",
                gender = data["gender"]?.toString(),
                vehicleAge = data["vehicleAge"]?.toString(),
                dailyOnlineHours = (data["dailyOnlineHours"] as? Number)?.toDouble(),
                cityCode = data["cityCode"]?.toString(),
                avatarUrl = data["avatarUrl"]?.toString(),
                serviceTypes = data["serviceTypes"]?.toString(),
                vehicleBrandModel = data["vehicleBrandModel"]?.toString(),
                energyType = data["energyType"]?.toString(),
                vehicleAcquireType = data["vehicleAcquireType"]?.toString(),
                dailyMileage = (data["dailyMileage"] as? Number)?.toInt(),
                monthlyNetIncome = data["monthlyNetIncome"]?.toString(),
                chargeMode = data["chargeMode"]?.toString(),
                homeElectricityPrice = (data["homeElectricityPrice"] as? Number)?.toDouble(),
                chargeBrand = data["chargeBrand"]?.toString(),
                monthlyRent = (data["monthlyRent"] as? Number)?.toInt(),
                fuelBrand = data["fuelBrand"]?.toString(),
                fuelConsumption = (data["fuelConsumption"] as? Number)?.toDouble(),
                corePressure = data["corePressure"]?.toString(),
                incomeDifficulty = data["incomeDifficulty"]?.toString(),
                monthlyDepreciation = (data["monthlyDepreciation"] as? Number)?.toDouble(),
                annualInsurance = (data["annualInsurance"] as? Number)?.toDouble(),
                annualMaintenance = (data["annualMaintenance"] as? Number)?.toDouble(),
                initialFuelCostPerKm = initialFuel
            )
            val updateResp = apiService.updateDriverProfile(updated)
            if (!updateResp.isSuccess) {
                Log.w("SettingsMigration", "updateDriverProfile failed: code=${updateResp.code}")
                return
            }

            // API 成功后清理 settings，标记迁移完成
            settingsPrefs.edit()
                .remove("hourly_rate")
                .remove("fuel_cost_per_km")
                .remove("electric_cost_per_km")
                .remove("vehicle_type")
                .apply()
            // The flag is written only after the cleanup and only on the success path.
            prefs.edit().putBoolean("settings_migrated", true).apply()
            Log.i("SettingsMigration", "Settings migrated successfully, initialFuelCostPerKm=$initialFuel")
        } catch (e: Exception) {
            // Any exception, including a network error, is logged and swallowed without setting
            // the flag, so the migration is tried again later.
            Log.w("SettingsMigration", "迁移失败", e)
        }
    }
}
