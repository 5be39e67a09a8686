/*
 * A Hilt-provided ViewModel that holds four injected services plus screen state for profit
 * calculation. Each piece of state is a private mutable holder exposed through a read-only
 * LiveData or StateFlow field that refers to the same object. The StateFlows always carry a value:
 * today's statistics start from a new TodayStats and the latest calculation starts as null.
 */
package com.elralio.aide.ui.profit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.lifecycle.HiltViewModel;

import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.data.repository.ProfitRepository;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.profit.ProfitFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class ProfitCalculationViewModel extends ViewModel {
    
    private final ProfitDefaults profitService;
    private final ProfitFormatter ledgerService;
    private final OrderRepository orderRepository;
    private final ProfitRepository profitRepository;
    
    // 当前利润试算结果
    private final MutableLiveData _profitResult = new MutableLiveData();
    /**
     * This is the same object as _profitResult, published under a read-only type so only this
     * class can post values.
     */
    private final LiveData profitResult = _profitResult;
    
    private final MutableLiveData _platformComparison = new MutableLiveData();
    private final LiveData platformComparison = _platformComparison;
    
    private final MutableLiveData _dailyStatistics = new MutableLiveData();
    private final LiveData dailyStatistics = _dailyStatistics;
    
    /**
     * The StateFlow starts from an empty TodayStats, so collectors get a value right away.
     */
    private final MutableStateFlow _todayStats = StateFlowKt.MutableStateFlow(new TodayStats());
    private final StateFlow todayStats = _todayStats;
    
    // 最近重算结果
    private final MutableStateFlow _lastCalculation = StateFlowKt.MutableStateFlow(null);
    /**
     * This stays null until a calculation result is stored in _lastCalculation.
     */
    private final StateFlow lastCalculation = _lastCalculation;
    
    public ProfitCalculationViewModel(final ProfitDefaults profitService, final ProfitFormatter ledgerService, final OrderRepository orderRepository, final ProfitRepository profitRepository) {
        super();
        // Each argument is checked for null before any field is assigned, so a missing dependency
        // fails at construction.
        Intrinsics.checkNotNullParameter(profitService, "profitService");
        Intrinsics.checkNotNullParameter(ledgerService, "ledgerService");
        Intrinsics.checkNotNullParameter(orderRepository, "orderRepository");
        Intrinsics.checkNotNullParameter(profitRepository, "profitRepository");
        this.profitService = profitService;
        this.ledgerService = ledgerService;
        this.orderRepository = orderRepository;
        this.profitRepository = profitRepository;
    }
}
