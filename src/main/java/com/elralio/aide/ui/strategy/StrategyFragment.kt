/*
 * Strategy tab fragment that inflates its binding, wires the refresh, start-point and route-map
 * buttons, and renders StrategyViewModel's uiState while its view exists. When the view is
 * created, it starts collecting state in the view's lifecycle scope and then asks the view model
 * to load. The start-point flow reads the text field here and passes the work to the view model.
 */
package com.elralio.aide.ui.strategy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.FragmentStrategyBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 策略页（底部导航 nav_strategy）：数据是否充足、还需上传的天数、策略建议，以及设置默认出发点。
 */
@AndroidEntryPoint
class StrategyFragment : BaseStrategyFragment() {

    /**
     * viewModels() scopes it to this fragment, so it survives view recreation but not the fragment
     * itself.
     */
    val viewModel: StrategyViewModel by viewModels()

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view tree alive.
     */
    private var _binding: FragmentStrategyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStrategyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // StrategyUiStateCollector renders every emitted state onto this fragment's views.
        viewLifecycleOwner.lifecycleScope.launch {
            // The view lifecycle scope cancels this collection when the view is destroyed, so
            // rendering stops together with the view.
            viewModel.uiState.collect(StrategyUiStateCollector(this@StrategyFragment))
        }
        // Runs on every view creation, so returning to this tab reloads the strategy.
        viewModel.loadStrategy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupListeners() {
        // Type 0 reloads the strategy; type 1 sets the default start point.
        binding.btnRefresh.setOnClickListener(StrategyClickListener(this, 0))
        binding.btnSetStartPoint.setOnClickListener(StrategyClickListener(this, 1))
        // The route map: hotspots, empty-run rate and routes, over this tab until back.
        binding.root.findViewById<View>(com.elralio.aide.R.id.btnRouteMap).setOnClickListener { parentFragmentManager.beginTransaction().replace(com.elralio.aide.ViewIds.navHostFragment, com.elralio.aide.ui.map.RouteMapFragment()).addToBackStack(null).commit() }
    }

    /**
     * 把输入框里的地点设为默认出发点，成功后重新加载策略。
     */
    fun setStartPoint() {
        // Because of trim, input of only spaces counts as empty and shows the toast.
        val pointName = binding.etStartPoint.text.toString().trim()
        if (pointName.isEmpty()) {
            Toast.makeText(requireContext(), "请输入出发点", Toast.LENGTH_SHORT).show()
            return
        }
        // Launched in viewModelScope, not the view's scope, so the request goes on if the view is
        // destroyed meanwhile.
        viewModel.viewModelScope.launch { viewModel.setStartPointCoroutine(pointName) }
    }

    companion object {
        /**
         * Lets Java code call StrategyFragment.getBinding(fragment). It throws once the view has
         * been destroyed, because binding uses !!.
         */
        @JvmStatic
        fun getBinding(fragment: StrategyFragment): FragmentStrategyBinding = fragment.binding
    }
}
