package com.elralio.aide.ui.main

import kotlinx.coroutines.CoroutineScope

/** Refreshes the features when the last refresh is over 30 minutes old. */
class RefreshTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.preloadCoroutine()
    }
}

/** Runs on every create: the city status check. */
class OnCreateTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.statusCheckCoroutine()
    }
}

/** Runs after the first tab is shown: resyncs clock-in and refuel records. */
class AfterNavTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.punchResyncCoroutine()
    }
}
