package com.elralio.aide.service.map

/*
 * Named-argument factories for HotspotArea and LocationResult, as the map fetches build them. An
 * area's heat index is its order density, and its distance is the driver's, from the current
 * location to the area's centre. The hot-area data names no order amount, so avgOrderAmount stays
 * 0; its orders per hour and average trip length have no field in HotspotArea. The location
 * factory's latitude is typed Number only so that a positional call keeps resolving to the (more
 * specific) constructor.
 */

suspend fun AmapService.HotspotArea(
    areaId: String,
    name: String,
    centerLat: Double,
    centerLng: Double,
    heatIndex: Double,
    avgOrdersPerHour: Double,
    avgDistanceKm: Double,
    peakLevel: HeatLevel,
    tags: String
): HotspotArea {
    val here = fetchLocation()
    // Rounded to 0.1 km, as the hotspot cards show it.
    val distance = if (here.isSuccess) Math.round(RoutePlanner.calculateDistance(here.latitude, here.longitude, centerLat, centerLng) * 10) / 10.0 else 0.0
    // Qualified, so that the call reaches the constructor and not this extension.
    return com.elralio.aide.service.map.HotspotArea(areaId, name, centerLat, centerLng, heatIndex, 0.0, distance, peakLevel, tags)
}

fun LocationResult(
    success: Boolean,
    latitude: Number,
    longitude: Double,
    address: String,
    district: String,
    city: String,
    adCode: String
): LocationResult = LocationResult(success, latitude.toDouble(), longitude, address, district, city, adCode)
