package com.elralio.aide.ui.map

suspend fun RouteMapViewModel.loadRouteMap() {
    val result = locationService.getCurrentLocation()
    _currentLocation.value = result
    // The failed result is still published above, but hotspots load only on success.
    if (result.success) fetchHotspots()
}
