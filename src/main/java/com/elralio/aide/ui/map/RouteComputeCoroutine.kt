/*
 * Plans three candidate circular routes from the current hotspots, using the given order,
 * nearest-first and highest effective income first. Every route starts at the first hotspot. The
 * code then shows a toast with the description of the first distinct route. An empty hotspot list
 * stops it early with a toast.
 */
package com.elralio.aide.ui.map

import android.widget.Toast
import com.elralio.aide.service.map.CircularRoute

suspend fun RouteMapFragment.routeComputeCoroutine() {
        val hotspots = viewModel.hotspots.value
        if (hotspots.isEmpty()) {
            Toast.makeText(requireContext(), "暂无热点数据", Toast.LENGTH_SHORT).show()
            return
        }

        val startLat = hotspots.first().latitude
        val startLon = hotspots.first().longitude

        val candidates = mutableListOf<CircularRoute>()
        candidates.add(routeOptimizer.planRoute(hotspots, emptyList(), startLat, startLon))
        val distanceSorted = hotspots.sortedBy { it.distance }
        candidates.add(routeOptimizer.planRoute(distanceSorted, emptyList(), startLat, startLon))
        val effectiveSorted = hotspots.sortedByDescending { it.effectiveIncome }
        candidates.add(routeOptimizer.planRoute(effectiveSorted, emptyList(), startLat, startLon))

        // Routes are compared by their ordered point names, so orderings that produce the same
        // stop sequence collapse into one.
        val distinctRoutes = candidates.distinctBy { r ->
            r.points.map { it.name }.joinToString(",")
        }.take(3)

        if (distinctRoutes.isEmpty()) {
            Toast.makeText(requireContext(), "无法生成路线", Toast.LENGTH_SHORT).show()
            return
        }

        val route = distinctRoutes.first()
        Toast.makeText(requireContext(), route.description, Toast.LENGTH_LONG).show()
    }
