package com.elralio.aide.ui.profit;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.lifecycle.HiltViewModel;

import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.data.repository.ProfitRepository;
import com.elralio.aide.service.profit.ProfitDefaults;
import com.elralio.aide.service.profit.ProfitFormatter;

/**
 * Hilt view model; the four services are injected and held for the profit screens.
 */
@HiltViewModel
public final class ProfitCalculationViewModel extends ViewModel {
    
    private final ProfitDefaults profitService;
    private final ProfitFormatter ledgerService;
    private final OrderRepository orderRepository;
    private final ProfitRepository profitRepository;
    
    // 当前利润试算结果
    private final androidx.lifecycle.p0_2 _profitResult = new androidx.lifecycle.p0_2();
    /**
     * Each private writable holder is exposed only through its read-only field, so only this class
     * writes the values.
     */
    private final androidx.lifecycle.l0_2 profitResult = _profitResult;
    
    private final androidx.lifecycle.p0_2 _platformComparison = new androidx.lifecycle.p0_2();
    private final androidx.lifecycle.l0_2 platformComparison = _platformComparison;
    
    private final androidx.lifecycle.p0_2 _dailyStatistics = new androidx.lifecycle.p0_2();
    private final androidx.lifecycle.l0_2 dailyStatistics = _dailyStatistics;
    
    /**
     * Today's stats start from a fresh TodayStats rather than null.
     */
    private final o8.s_2 _todayStats = o8.g0_2.a(new TodayStats());
    private final o8.d0_2 todayStats = _todayStats;
    
    // 最近重算结果
    private final o8.s_2 _lastCalculation = o8.g0_2.a(null);
    private final o8.d0_2 lastCalculation = _lastCalculation;
    
    public ProfitCalculationViewModel(final ProfitDefaults profitService, final ProfitFormatter ledgerService, final OrderRepository orderRepository, final ProfitRepository profitRepository) {
        super();
        j2.b_2.q(profitService, "profitService");
        j2.b_2.q(ledgerService, "ledgerService");
        j2.b_2.q(orderRepository, "orderRepository");
        j2.b_2.q(profitRepository, "profitRepository");
        this.profitService = profitService;
        this.ledgerService = ledgerService;
        this.orderRepository = orderRepository;
        this.profitRepository = profitRepository;
    }
}
