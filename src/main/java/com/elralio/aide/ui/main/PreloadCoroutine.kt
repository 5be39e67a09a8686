/*
 * Fetches feature flags on the IO dispatcher, suspending the caller until the fetch finishes.
 */
package com.elralio.aide.ui.main

import com.elralio.aide.feature.fetchFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.preloadCoroutine() {
        withContext(Dispatchers.IO) { featureManager.fetchFeatures() }
    }
