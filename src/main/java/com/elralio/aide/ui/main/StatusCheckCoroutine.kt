/*
 * Refreshes feature flags off the main thread, then opens the city waiting screen if the city
 * feature is off, unless the launching intent set the demo_mode extra.
 */
package com.elralio.aide.ui.main

import android.content.Intent
import com.elralio.aide.feature.CityWaitingActivity
import com.elralio.aide.feature.fetchFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.statusCheckCoroutine() {
        try {
            withContext(Dispatchers.IO) { featureManager.fetchFeatures() }
            // A main screen opened in demo mode from the waiting room stays put.
            if (!featureManager.isCityEnabled() && !intent.getBooleanExtra("demo_mode", false)) {
                startActivity(Intent(this, CityWaitingActivity::class.java))
            }
        } catch (_: Exception) {
            // Any exception, from the fetch or the launch, enables the city instead of
            // redirecting.
            featureManager.enableCity()
        }
    }
