package com.elralio.aide.feature

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

/** Loads the opened-cities label when CityWaitingActivity opens. */
class CityWaitingCoroutine(
    private val activity: CityWaitingActivity,
    private val tvOpenedCities: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateCityLabelFromCache(tvOpenedCities)
    }
}

/** The refresh button's job: re-checks the city over the network. */
class RefreshCityStatusTask(
    private val activity: CityWaitingActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.checkCityEnabledNetwork()
    }
}
