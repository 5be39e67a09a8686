package com.elralio.aide.service.map

/*
 * Named-argument factories for HotspotArea and LocationResult, as the map fetches build them; the
 * arguments go to the constructors in the same order (heatIndex → orderDensity, avgOrdersPerHour →
 * avgOrderAmount, avgDistanceKm → distance). One parameter of each is typed Number only so that
 * a positional call keeps resolving to the (more specific) constructor.
 */

fun HotspotArea(
    areaId: String,
    name: String,
    centerLat: Double,
    centerLng: Double,
    heatIndex: Number,
    avgOrdersPerHour: Double,
    avgDistanceKm: Double,
    peakLevel: HeatLevel,
    tags: String
): HotspotArea = HotspotArea(areaId, name, centerLat, centerLng, heatIndex.toDouble(), avgOrdersPerHour, avgDistanceKm, peakLevel, tags)

fun LocationResult(
    success: Boolean,
    latitude: Number,
    longitude: Double,
    address: String,
    district: String,
    city: String,
    adCode: String
): LocationResult = LocationResult(success, latitude.toDouble(), longitude, address, district, city, adCode)
