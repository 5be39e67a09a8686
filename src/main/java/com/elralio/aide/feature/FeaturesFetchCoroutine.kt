/*
 * Fetches the feature config on the IO dispatcher and replaces the manager's city fields and
 * feature map from the response. It then caches the city fields with a refresh timestamp in prefs.
 * A failed request returns before any state changes, and a parse error is swallowed wherever it
 * stops.
 */
package com.elralio.aide.feature

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun FeatureManager.fetchFeatures(adcode: String? = null): Unit = withContext(Dispatchers.IO) {
        val response = try { apiService.getFeatures(adcode) } catch (e: Exception) { return@withContext }
        try {
            // Only code 0 with a map payload is applied; any other response leaves every field as
            // it was.
            if (response.code == 0 && response.data is Map<*, *>) {
                val data = response.data as Map<String, Any?>
                cityEnabled = data["city_enabled"] as? Boolean ?: false
                cityName = data["city_name"] as? String ?: ""
                cityCode = data["city_code"] as? String ?: ""
                // Clearing first drops features missing from the new list.
                features.clear()
                val featureList = (data["features"] as? List<Map<String, Any?>>) ?: emptyList()
                for (item in featureList) {
                    // An entry without a string key is skipped entirely.
                    val key = item["key"] as? String ?: continue
                    // A missing name falls back to the key and missing flags default to false, so
                    // {key:"x"} yields FeatureInfo("x", "x", false, false).
                    features[key] = FeatureInfo(
                        key,
                        item["name"] as? String ?: key,
                        item["enabled"] as? Boolean ?: false,
                        item["premium"] as? Boolean ?: false,
                    )
                }
                // Stores the values just parsed, read back through the getters, plus the current
                // time; apply() writes asynchronously.
                prefs.edit()
                    .putBoolean("city_enabled", isCityEnabled())
                    .putString("city_name", getCityName())
                    .putString("city_code", getCityCode())
                    .putLong("last_refresh", System.currentTimeMillis())
                    .apply()
            }
        } catch (_: Exception) {}
    }
