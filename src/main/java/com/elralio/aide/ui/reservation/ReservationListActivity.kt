/*
 * Shows the reservations in a RecyclerView and opens CreateReservationActivity from the floating
 * button. A collector launched in lifecycleScope renders the view model's state. Loading runs on
 * creation and again on every resume, so coming back from the create screen refreshes the list.
 */
package com.elralio.aide.ui.reservation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ReservationListBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReservationListActivity : ReservationListActivityBase() {

    lateinit var binding: ReservationListBinding

    val viewModel: ReservationListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReservationListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A vertical list.
        binding.rvReservations.layoutManager = LinearLayoutManager(this)
        binding.fabCreate.setOnClickListener {
            startActivity(Intent(this, CreateReservationActivity::class.java))
        }
        binding.btnBack.setOnClickListener { finish() }

        // ReservationListStateCollector shows progress, fills the list (with its complete action)
        // and toasts an error on every emission in which it is still non-null.
        lifecycleScope.launch(block = ReservationListCollector(this))
        viewModel.loadReservations()
    }

    override fun onResume() {
        super.onResume()
        // Reloads after returning from CreateReservationActivity. On first start this runs right
        // after the load in onCreate.
        viewModel.loadReservations()
    }
}
