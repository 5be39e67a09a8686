package com.elralio.aide.feature

/** Requests a feature from the API, at most once a day per feature key. */
class FeatureRequestContinuation(
    private val manager: FeatureManager,
    private val featureKey: String,
    private val city: String
) {
    suspend fun request(): Boolean {
        return try {
            val lastRequest = manager.prefs.getLong("last_request_${featureKey}", 0)
            // A stored time under 24 hours old counts as success without calling the API; the time
            // is stored only on code 0, so failed requests retry on the next call.
            if (System.currentTimeMillis() - lastRequest < 24 * 60 * 60 * 1000L) return true

            val response = manager.apiService.requestFeature(
                mapOf("feature_key" to featureKey, "city" to city))
            if (response.code == 0) {
                manager.prefs.edit().putLong("last_request_${featureKey}", System.currentTimeMillis()).apply()
                true
            } else false
        } catch (e: Exception) { false }
    }
}

/** Asks the backend to open [featureKey] for [city]; true when asked (or already asked today). */
suspend fun FeatureManager.submitRequest(featureKey: String, city: String): Boolean =
    FeatureRequestContinuation(this, featureKey, city).request()
