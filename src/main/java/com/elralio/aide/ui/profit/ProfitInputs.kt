/*
 * Loads the two inputs that profit analysis needs: the cost period configuration and the driver
 * profile. Each is requested from the API first and falls back to a JSON copy in
 * SharedPreferences. Every successful response is written back to that same prefs file, so a later
 * failure can reuse it. Cost periods are cached under a key per driver uuid, while the profile
 * uses one fixed key. Coroutine cancellation is rethrown; other exceptions are logged and replaced
 * by the cached value or null.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.CostPeriods
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.DriverProfileRequest
import com.elralio.aide.service.memory.DriverUuidStore
import java.util.concurrent.CancellationException

/**
 * 收益分析的输入参数加载：集中处理用户档案与成本时间段配置的读取、缓存与拉取。
 */
class ProfitInputs(
    private val context: Context,
    private val api: ApiService,
    private val driverUUIDProvider: DriverUuidStore
) {

    /**
     * The prefs file name and keys are shared by every method here, so renaming them leaves
     * previously cached data unreadable.
     */
    private companion object {
        const val TAG = "ProfitInputs"
        const val PREFS_NAME = "sinan_prefs"
        const val KEY_CACHED_PROFILE = "cached_profile"

        /** 将 getDriverProfile() 返回的 Map 转为 DriverProfileRequest */
        internal fun toDriverProfileRequest(r: Map<String, Any?>): DriverProfileRequest {
            // String fields use toString, so a non-string value becomes its text. Numeric fields
            // accept any Number and convert it: 5.0 for drivingYears becomes 5. A value that is
            // not a Number, such as the string "5", becomes 0 for drivingYears and null for the
            // optional numbers. Only nickname, city, platforms and vehicleType default to an empty
            // string; every other absent field stays null.
            return DriverProfileRequest(
                nickname = r["nickname"]?.toString() ?: "",
                drivingYears = (r["drivingYears"] as? Number)?.toInt() ?: 0,
                city = r["city"]?.toString() ?: "",
                platforms = r["platforms"]?.toString() ?: "",
                vehicleType = r["vehicleType"]?.toString() ?: "",
                gender = r["gender"]?.toString(),
                vehicleAge = r["vehicleAge"]?.toString(),
                dailyOnlineHours = (r["dailyOnlineHours"] as? Number)?.toDouble(),
                cityCode = r["cityCode"]?.toString(),
                avatarUrl = r["avatarUrl"]?.toString(),
                serviceTypes = r["serviceTypes"]?.toString(),
                vehicleBrandModel = r["vehicleBrandModel"]?.toString(),
                energyType = r["energyType"]?.toString(),
                vehicleAcquireType = r["vehicleAcquireType"]?.toString(),
                dailyMileage = (r["dailyMileage"] as? Number)?.toInt(),
                monthlyNetIncome = r["monthlyNetIncome"]?.toString(),
                chargeMode = r["chargeMode"]?.toString(),
                homeElectricityPrice = (r["homeElectricityPrice"] as? Number)?.toDouble(),
                chargeBrand = r["chargeBrand"]?.toString(),
                monthlyRent = (r["monthlyRent"] as? Number)?.toInt(),
                fuelBrand = r["fuelBrand"]?.toString(),
                fuelConsumption = (r["fuelConsumption"] as? Number)?.toDouble(),
                corePressure = r["corePressure"]?.toString(),
                incomeDifficulty = r["incomeDifficulty"]?.toString(),
                monthlyDepreciation = (r["monthlyDepreciation"] as? Number)?.toDouble(),
                annualInsurance = (r["annualInsurance"] as? Number)?.toDouble(),
                annualMaintenance = (r["annualMaintenance"] as? Number)?.toDouble(),
                initialFuelCostPerKm = (r["initialFuelCostPerKm"] as? Number)?.toDouble(),
                rentCompany = r["rentCompany"]?.toString(),
                purchaseType = r["purchaseType"]?.toString(),
                vehiclePrice = (r["vehiclePrice"] as? Number)?.toDouble(),
                serviceLifeMonths = (r["serviceLifeMonths"] as? Number)?.toInt(),
                downPayment = (r["downPayment"] as? Number)?.toDouble(),
                loanTermMonths = (r["loanTermMonths"] as? Number)?.toInt(),
                monthlyInstallment = (r["monthlyInstallment"] as? Number)?.toDouble(),
                contractTemplateId = (r["contractTemplateId"] as? Number)?.toLong(),
                actualBaseTaskAmount = (r["actualBaseTaskAmount"] as? Number)?.toDouble(),
                actualBonusThreshold1 = (r["actualBonusThreshold1"] as? Number)?.toDouble(),
                actualBonusAmount1 = (r["actualBonusAmount1"] as? Number)?.toDouble(),
                actualBonusThreshold2 = (r["actualBonusThreshold2"] as? Number)?.toDouble(),
                actualBonusAmount2 = (r["actualBonusAmount2"] as? Number)?.toDouble(),
                actualBonusThreshold3 = (r["actualBonusThreshold3"] as? Number)?.toDouble(),
                actualBonusAmount3 = (r["actualBonusAmount3"] as? Number)?.toDouble(),
                actualOverRatio = (r["actualOverRatio"] as? Number)?.toDouble(),
                commercialElectricityPrice = (r["commercialElectricityPrice"] as? Number)?.toDouble(),
                fuelChannel = r["fuelChannel"]?.toString(),
                hybridType = r["hybridType"]?.toString(),
                dailyEnergyConsumption = (r["dailyEnergyConsumption"] as? Number)?.toDouble(),
                fuelUnitPrice = (r["fuelUnitPrice"] as? Number)?.toDouble()
            )
        }
    }

    /** 成本时间段配置（优先服务端，失败回退手机缓存） */
    suspend fun loadCostPeriods(): List<CostPeriod> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // If the uuid lookup throws, the key is built with no driver suffix instead of failing the
        // whole load.
        val uuid = try { driverUUIDProvider.getDriverUuid() } catch (e: Exception) { "" }
        // Appending the uuid keeps one driver's cached periods from being served to another driver
        // on the same device.
        val periodsCacheKey = "cached_cost_periods_" + uuid
        // Null here means nothing has been obtained yet, which is distinct from an empty list.
        var periods: List<Map<String, Any>>? = null
        try {
            val resp = api.getCostPeriods()
            if (resp.isSuccess) {
                // A successful response with null data becomes an empty list. That list is cached
                // and returned, so the cache is not consulted in this case.
                periods = (resp.data as List<Map<String, Any>>?) ?: emptyList()
                val json = com.google.gson.Gson().toJson(periods)
                // apply() queues the write without blocking the coroutine.
                prefs.edit().putString(periodsCacheKey, json).apply()
            }
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            // Resetting matters when the assignment above succeeded but serializing or saving
            // threw. It forces the cache path below instead of returning the partly handled
            // result.
            periods = null
            android.util.Log.w(TAG, "成本时间段读取失败，用手机缓存: ${e.message}")
        }
        if (periods == null) {
            try {
                val json = prefs.getString(periodsCacheKey, null)
                if (json != null) {
                    // The TypeToken supplies the full generic list type that Gson cannot infer
                    // from an erased class.
                    periods = com.google.gson.Gson().fromJson(json, object : TypeToken<List<Map<String, Any>>>() {}.type)
                }
            } catch (ce: Exception) { /* 缓存解析失败忽略 */ }
        }
        // Receives null when neither the server nor the cache produced a readable list.
        return CostPeriods.parse(periods)
    }

    /** 读取手机端缓存的用户档案（getDriverProfile 失败时作兜底） */
    fun loadCachedProfile(): com.elralio.aide.data.model.ProfileConfig? {
        // Any failure while reading or parsing is logged and reported as null, meaning no cached
        // profile.
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val json = prefs.getString(KEY_CACHED_PROFILE, null)
            if (json != null) {
                // This reads the JSON that fetchDriverProfile writes from a DriverProfileRequest,
                // so both must keep using the same class.
                val req = com.google.gson.Gson().fromJson(json, DriverProfileRequest::class.java)
                com.elralio.aide.data.model.ProfileConfig.fromDriverProfile(req)
            } else null
        } catch (e: Exception) { android.util.Log.w(TAG, "loadCachedProfile failed", e); null }
    }

    /** 拉取最新录入参数：优先 getDriverProfile，失败回退手机缓存 */
    suspend fun fetchDriverProfile(): com.elralio.aide.data.model.ProfileConfig? {
        return try {
            val resp = api.getDriverProfile()
            // A success flag with null data is handled like a failure and falls back to the cache.
            if (resp.isSuccess && resp.data != null) {
                val r: Map<String, Any?> = resp.data
                val driverProfile = toDriverProfileRequest(r)
                val profile = com.elralio.aide.data.model.ProfileConfig.fromDriverProfile(driverProfile)
                // A failure to cache the profile is only logged; the freshly fetched profile is
                // still returned.
                try {
                    val json = com.google.gson.Gson().toJson(driverProfile)
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().putString(KEY_CACHED_PROFILE, json).apply()
                } catch (e: Exception) { android.util.Log.w(TAG, "cacheProfile failed", e) }
                profile
            } else loadCachedProfile()
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            android.util.Log.w(TAG, "getDriverProfile failed, trying cache", e)
            loadCachedProfile()
        }
    }

}
