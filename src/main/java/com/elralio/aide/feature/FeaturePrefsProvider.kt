/*
 * Opens the feature_prefs SharedPreferences file in private mode (0).
 */
package com.elralio.aide.feature

import android.content.SharedPreferences

fun FeatureManager.getFeaturePrefs(): SharedPreferences =
        context.getSharedPreferences("feature_prefs", 0)
