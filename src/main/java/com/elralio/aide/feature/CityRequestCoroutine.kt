/*
 * Submits a city request and re-enables the button on the UI thread only when the submission
 * fails, so the user can retry.
 */
package com.elralio.aide.feature

import android.widget.Button

suspend fun CityWaitingActivity.requestCityOpening(cityName: String, btnRequest: Button) {
        val success = featureManager.submitRequest("city_request", cityName)
        runOnUiThread {
            if (!success) {
                btnRequest.isEnabled = true
            }
        }
    }
