/*
 * Orders HotspotArea objects by straight-line distance from a fixed position captured at
 * construction, using RoutePlanner.calculateDistance. planRoute hands it to sortedWith so that
 * nearer areas come first.
 */
package com.elralio.aide.service.map;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    final double $currentLat;
    final double $currentLng;
    final RoutePlanner this$0;

    public DistanceComparator(RoutePlanner routePlanner, double currentLat, double currentLng) {
        this.this$0 = routePlanner;
        this.$currentLat = currentLat;
        this.$currentLng = currentLng;
    }

    /**
     * Both arguments are cast to HotspotArea, so any other element type throws ClassCastException.
     * Equal distances compare as 0, and sortedWith keeps such areas in their input order.
     */
    @Override
    public final int compare(Object first, Object second) {
        double lat = this.$currentLat;
        double lng = this.$currentLng;
        HotspotArea hotspotArea = (HotspotArea) first;
        double firstDistance = RoutePlanner.calculateDistance(lat, lng, hotspotArea.getLatitude(), hotspotArea.getLongitude());
        double lat2 = this.$currentLat;
        double lng2 = this.$currentLng;
        HotspotArea hotspotArea2 = (HotspotArea) second;
        return kotlin.comparisons.ComparisonsKt.compareValues(Double.valueOf(firstDistance), Double.valueOf(RoutePlanner.calculateDistance(lat2, lng2, hotspotArea2.getLatitude(), hotspotArea2.getLongitude())));
    }
}
