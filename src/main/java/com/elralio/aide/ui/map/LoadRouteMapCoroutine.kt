/*
 * Fetches the current location, publishes the result, and loads hotspots only when the fetch
 * succeeded.
 */
package com.elralio.aide.ui.map

import com.elralio.aide.service.map.fetchLocation

suspend fun RouteMapViewModel.loadRouteMap() {
    val result = amapService.fetchLocation()
    _currentLocation.value = result
    if (result.isSuccess) fetchHotspots()
}
