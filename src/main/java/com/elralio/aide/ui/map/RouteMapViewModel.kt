/*
 * Holds the hotspot list, empty rate and current location as state flows for the route map screen.
 * loadRouteMap fetches hot areas from the map service in viewModelScope and publishes them as the
 * new hotspot list.
 */
package com.elralio.aide.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elralio.aide.service.map.AmapService
import com.elralio.aide.service.map.HotspotArea
import com.elralio.aide.service.map.LocationResult
import com.elralio.aide.service.map.fetchHotAreas
import com.elralio.aide.service.map.MapMarker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RouteMapViewModel @Inject constructor(
    internal val amapService: AmapService,
    private val emptyRateService: MapMarker
) : ViewModel() {

    private val _hotspots = MutableStateFlow<List<HotspotArea>>(emptyList())
    val hotspots: StateFlow<List<HotspotArea>> = _hotspots

    /**
     * Starts at 0.0, so the screen shows 0.0% until a value is published.
     */
    private val _emptyRate = MutableStateFlow(0.0)
    val emptyRate: StateFlow<Double> = _emptyRate

    internal val _currentLocation = MutableStateFlow<LocationResult?>(null)
    val currentLocation: StateFlow<LocationResult?> = _currentLocation

    fun loadRouteMap() {
        viewModelScope.launch {
            fetchHotspots()
        }
    }

    suspend fun fetchHotspots() {
        val hotspots = amapService.fetchHotAreas()
        // Replaces the whole list; StateFlow skips the emission when the new list equals the
        // current one.
        _hotspots.value = hotspots
    }

}
