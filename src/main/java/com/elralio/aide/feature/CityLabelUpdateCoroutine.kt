/*
 * Refreshes the features, then writes the city name into the label with a fixed prefix. If either
 * step throws, the label is blanked instead.
 */
package com.elralio.aide.feature

import android.widget.TextView

suspend fun CityWaitingActivity.updateCityLabelFromCache(tvOpenedCities: TextView) {
        try {
            featureManager.fetchFeatures()
        } catch (_: Exception) {
            tvOpenedCities.text = ""
            // Returning here skips reading the city name once the fetch has thrown.
            return
        }
        try {
            val cityName = featureManager.getCityName()
            tvOpenedCities.text = "已开通城市：$cityName"
        } catch (e: Exception) {
            tvOpenedCities.text = ""
        }
    }
