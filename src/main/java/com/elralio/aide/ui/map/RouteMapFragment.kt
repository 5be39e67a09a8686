/*
 * Shows hotspots as a list and a heat map and reports the empty rate, with both fed by the view
 * model's state flows. Loading starts only with location permission, either at view creation or
 * from the permission request callback. The two buttons pass their clicks to
 * RouteMapClickListener, and computeCircularRoute runs the route computation.
 */
package com.elralio.aide.ui.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HotspotMapViewBinding
import com.elralio.aide.ViewIds
import com.elralio.aide.service.map.RouteMatchConfig
import com.elralio.aide.service.map.RoutePlanner
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RouteMapFragment : RouteMapFragmentBase() {
    val viewModel: RouteMapViewModel by viewModels()

    private lateinit var hotspotAdapter: HotspotAdapter
    private lateinit var heatmapView: HeatmapView
    internal val routeOptimizer = RoutePlanner()
    private val onTheWayMatcher = RouteMatchConfig()

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: HotspotMapViewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HotspotMapViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupHeatmap()
        setupButtons()

        // Collectors run in the view lifecycle scope, so they are cancelled with the view and do
        // not outlive the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hotspots.collect { hotspots ->
                hotspotAdapter.submitList(hotspots)
                // The heat map is centred on the first hotspot and redrawn only for a non-empty list.
                if (hotspots.isNotEmpty()) heatmapView.setHotspots(hotspots, hotspots.first().latitude, hotspots.first().longitude)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emptyRate.collect { rate ->
                binding.tvEmptyRate.text = String.format("%.1f%%", rate)
                val statusText = when {
                    rate < 30 -> "空驶率较低，继续保持"
                    rate < 50 -> "空驶率中等，可优化路线"
                    else -> "空驶率较高，建议参考热力图调整路线"
                }
                binding.tvEmptyRateStatus.text = statusText
            }
        }

        // Without fine location the request asks for fine and coarse together, and loading then
        // waits for the callback.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            viewModel.loadRouteMap()
        } else {
            locationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. Either permission is enough to load, and denying both
     * leaves the list empty.
     */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.any { it }) {
            viewModel.loadRouteMap()
        }
    }

    private fun setupRecyclerView() {
        hotspotAdapter = HotspotAdapter { hotspot ->
            Toast.makeText(requireContext(), "前往${hotspot.name}, 距离${hotspot.distance}公里", Toast.LENGTH_SHORT).show()
        }
        binding.rvHotspots.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = hotspotAdapter
        }
    }

    private fun setupHeatmap() {
        // Falls back to a new HeatmapView when the overlay id is not found in the fragment's view.
        heatmapView = view?.findViewById(ViewIds.heatmapOverlay) ?: HeatmapView(requireContext())
    }

    private fun setupButtons() {
        view?.findViewById<Button>(ViewIds.btnCircularRoute)?.setOnClickListener(RouteMapClickListener(this, 0))
        // Opens the destination dialog (home / charging station) for on-the-way orders.
        view?.findViewById<Button>(ViewIds.btnOnTheWay)?.setOnClickListener(RouteMapClickListener(this, 1))
    }

    /**
     * Launches in the fragment's lifecycleScope rather than the view's.
     */
    fun computeCircularRoute() {
        lifecycleScope.launch { routeComputeCoroutine() }
    }

}
