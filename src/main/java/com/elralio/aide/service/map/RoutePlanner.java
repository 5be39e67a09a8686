/*
 * Builds a greedy route through busy hotspots, starting from the caller's position. planRoute
 * drops areas with an order density under 0.6 and sorts the rest with DistanceComparator. It then
 * hops repeatedly to the nearest unvisited area from the latest point, up to five points including
 * the start, and stops early when a hop after the first would exceed 5. Finally it derives an
 * empty rate from the visited densities, builds a text summary and returns both in a
 * CircularRoute. calculateDistance is the shared distance measure for the loop and the comparator.
 */
package com.elralio.aide.service.map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoutePlanner {
    /**
     * Longest hop allowed after the first one, in the units calculateDistance returns.
     */
    private static final double MAX_DISTANCE_BETWEEN_POINTS = 5.0d;
    /**
     * Cap on route size counting the start point, so at most four hotspots are visited.
     */
    private static final int MAX_ROUTE_POINTS = 5;
    private static final double MIN_ORDER_DENSITY = 0.6d;
    public static final RoutePlannerCompanion Companion = new RoutePlannerCompanion();

    /**
     * An empty hotspots list returns at once with no points, distance 0 and empty rate 1.0.
     */
    public final CircularRoute planRoute(List<HotspotArea> hotspots, List<Object> historyOrders, double currentLat, double currentLng) {
        Intrinsics.checkNotNullParameter(hotspots, "hotspots");
        Intrinsics.checkNotNullParameter(historyOrders, "historyOrders");
        if (hotspots.isEmpty()) {
            return new CircularRoute(CollectionsKt.emptyList(), 0.0d, 1.0d, "\u6682\u65e0\u70ed\u70b9\u6570\u636e,\u65e0\u6cd5\u751f\u6210\u8def\u7ebf");
        }
        ArrayList denseHotspots = new ArrayList();
        for (Object obj : hotspots) {
            if (((HotspotArea) obj).getOrderDensity() >= MIN_ORDER_DENSITY) {
                denseHotspots.add(obj);
            }
        }
        // The sort measures distance from the starting position only; later hops are measured from
        // the latest point. The nearest-area search below replaces its pick only on a strictly
        // smaller distance, so among equally near areas the one earlier in this sorted order wins.
        List sortedHotspots = CollectionsKt.sortedWith(denseHotspots, new DistanceComparator(this, currentLat, currentLng));
        ArrayList routePoints = new ArrayList();
        // The start point has density 0, amount 0 and isStart set to true, so the density average
        // below leaves it out.
        routePoints.add(new RoutePoint("\u5f53\u524d\u4f4d\u7f6e", currentLat, currentLng, 0.0d, 0.0d, true));
        // A mutable copy, so visited areas can be removed while the sorted list stays intact.
        List remaining = CollectionsKt.toMutableList((java.util.Collection) sortedHotspots);
        double totalDistance = 0.0d;
        // Ends once five points are on the route, or when every dense area has been visited.
        while (routePoints.size() < 5 && !remaining.isEmpty()) {
            // pick the hotspot closest to the current position
            Iterator it = remaining.iterator();
            Object next;
            if (!it.hasNext()) {
                next = null;
            } else {
                next = it.next();
                if (it.hasNext()) {
                    HotspotArea firstArea = (HotspotArea) next;
                    double minDistance = calculateDistance(currentLat, currentLng, firstArea.getLatitude(), firstArea.getLongitude());
                    do {
                        Object candidate = it.next();
                        HotspotArea candidateArea = (HotspotArea) candidate;
                        double candidateDistance = calculateDistance(currentLat, currentLng, candidateArea.getLatitude(), candidateArea.getLongitude());
                        if (Double.compare(minDistance, candidateDistance) > 0) {
                            next = candidate;
                            minDistance = candidateDistance;
                        }
                    } while (it.hasNext());
                }
            }
            HotspotArea nearest = (HotspotArea) next;
            if (nearest == null) {
                break;
            }
            double hopDistance = calculateDistance(currentLat, currentLng, nearest.getLatitude(), nearest.getLongitude());
            // The first hop is always taken however far away it is, because routePoints then holds
            // only the start. For example, a first hop of 8 is accepted, but a later hop of 5.5
            // ends the route.
            if (hopDistance > MAX_DISTANCE_BETWEEN_POINTS && routePoints.size() > 1) {
                break;
            }
            routePoints.add(new RoutePoint(nearest.getName(), nearest.getLatitude(), nearest.getLongitude(), nearest.getOrderDensity(), nearest.getAvgOrderAmount(), false));
            // Moving the current position here makes the next search measure from this area, not
            // from the original start.
            totalDistance += hopDistance;
            currentLat = nearest.getLatitude();
            currentLng = nearest.getLongitude();
            // remove relies on HotspotArea.equals and drops the first equal element, so a visited
            // area cannot be picked again.
            remaining.remove(nearest);
        }
        double averageDensity;
        // With no visited hotspots the average is 0, which gives an empty rate of 1.0.
        if (routePoints.size() <= 1) {
            averageDensity = 0.0d;
        } else {
            ArrayList visitedPoints = new ArrayList();
            for (Object obj2 : routePoints) {
                if (!((RoutePoint) obj2).isStart()) {
                    visitedPoints.add(obj2);
                }
            }
            ArrayList densities = new ArrayList(CollectionsKt.collectionSizeOrDefault(visitedPoints, 10));
            Iterator it2 = visitedPoints.iterator();
            while (it2.hasNext()) {
                densities.add(Double.valueOf(((RoutePoint) it2.next()).getOrderDensity()));
            }
            averageDensity = CollectionsKt.averageOfDouble(densities);
        }
        // Example: visited densities 0.8 and 0.7 average 0.75, so the rate is 0.25. max keeps the
        // rate at 0 if the average density goes above 1.
        double emptyRate = Math.max(0.0d, 1.0d - averageDensity);
        String description;
        if (routePoints.size() <= 1) {
            description = "\u6682\u65e0\u53ef\u7528\u8def\u7ebf";
        } else {
            // Drops the start point so that the path lists only the names of visited areas, joined
            // by an arrow.
            Iterable destinations = CollectionsKt.drop(routePoints, 1);
            ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(destinations, 10));
            Iterator it3 = destinations.iterator();
            while (it3.hasNext()) {
                names.add(((RoutePoint) it3.next()).getName());
            }
            String path = String.join(" \u2192 ", names);
            // The int cast truncates: a rate of 0.257 gives 25.7, which prints as 25%.
            String percentText = ((int) (100 * emptyRate)) + "%";
            // String.format uses the default locale with one decimal, so a distance of 3.46 prints
            // as 3.5, or as 3,5 where commas are the decimal separator.
            description = "\u63a8\u8350\u8def\u7ebf: " + path + " (\u603b\u8ddd\u79bb" + String.format("%.1f", new Object[]{Double.valueOf(totalDistance)}) + "km, \u9884\u4f30\u7a7a\u9a76\u7387" + percentText + ")";
        }
        return new CircularRoute(routePoints, totalDistance, emptyRate, description);
    }

    /**
     * Euclidean distance on the raw degree differences, scaled by 111 to give the kilometre figure
     * the route description prints. Example: a latitude difference of 0.03 with equal longitudes
     * gives 0.03 × 111 = 3.33.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double latDelta = lat2 - lat1;
        double lngDelta = lng2 - lng1;
        return Math.sqrt((lngDelta * lngDelta) + (latDelta * latDelta)) * 111.0d;
    }
}
