package com.elralio.aide.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.repository.OrderRepository;
import com.elralio.aide.feature.FeatureManager;
import com.elralio.aide.feature.FeatureManagerHolder;
import com.elralio.aide.service.sync.RecordSyncer;
import com.elralio.aide.ui.knowledge.AskFragment;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.profit.ProfitCalculationFragment;
import com.elralio.aide.ui.strategy.StrategyFragment;

import dagger.hilt.android.AndroidEntryPoint;

import growth.GrowthEngine;

import java.util.Map;

import r7.c0_2;

import w5.p_2;

@AndroidEntryPoint
public final class MainActivity extends HiltBaseActivity {
    public static final int initialTab = 0;
    private Fragment activeFragment;
    public ApiService apiService;
    public FeatureManager featureManager;
    private View growthBoardBar;
    public OrderRepository orderRepository;
    public RecordSyncer punchResync;
    /**
     * Maps nav item ids to fragment classes, and showFragment ignores ids that are not here. Each
     * class needs a no-arg constructor for newInstance.
     */
    private final Map<Integer, Class<? extends Fragment>> fragmentFactory;
    private final GrowthEngine growthEngine;
    private final c.d_2 overlayPermissionLauncher;
    private TextView tvGrowthSummary;

    public MainActivity() {
        q7.f_2[] pairs = new q7.f_2[6];
        pairs[0] = new q7.f_2(ViewIds.nav_order, OrderRecognitionFragment.class);
        pairs[1] = new q7.f_2(ViewIds.nav_profit, ProfitCalculationFragment.class);
        pairs[2] = new q7.f_2(ViewIds.nav_strategy, StrategyFragment.class);
        pairs[3] = new q7.f_2(ViewIds.nav_ask, AskFragment.class);
        pairs[4] = new q7.f_2(ViewIds.nav_advice, AdviceFragment.class);
        pairs[5] = new q7.f_2(ViewIds.nav_profile, ProfileFragment.class);
        fragmentFactory = c0_2.w(pairs);
        growthEngine = new GrowthEngine();
        d.g_2 contract = new d.g_2();
        overlayPermissionLauncher = B(new OverlayPermissionCallback(this), contract);
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager featureManager = this.featureManager;
        if (featureManager == null) {
            j2.b_2.D("featureManager");
            throw null;
        }
        return featureManager;
    }

    public final void showFragment(int menuId) {
        try {
            Class<? extends Fragment> cls = fragmentFactory.get(menuId);
            if (cls == null) {
                return;
            }
            String name = cls.getName();
            // Reselecting the tab whose tagged fragment is activeFragment does nothing.
            if (E().findFragmentByTag(name) != null && activeFragment != null
                    && j2.b_2.d(E().findFragmentByTag(name), activeFragment)) {
                return;
            }
            Iterable<Fragment> fragments = E().getFragments();
            j2.b_2.p(fragments, "getFragments(...)");
            // One transaction per existing fragment, plus a final one for the target, so a switch
            // commits n+1 transactions.
            for (Fragment fragment : fragments) {
                FragmentManager manager = E();
                manager.getClass();
                BackStackRecord transaction = new BackStackRecord(manager);
                transaction.l(fragment);
                transaction.i();
            }
            // Tag is the class name, so at most one instance per class is reused. A new one is
            // built only when none is found.
            Fragment target = E().findFragmentByTag(name);
            if (target == null) {
                target = (Fragment) cls.getDeclaredConstructor().newInstance();
            }
            FragmentManager manager = E();
            manager.getClass();
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.e(ViewIds.navHostFragment, target, name);
            transaction.i();
            activeFragment = target;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launch without an action is dropped instead of stacking another task root
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            // A null intent counts as having no action.
            if ((intent != null ? intent.getAction() : null) == null) {
                finish();
                return;
            }
        }
        setContentView(LayoutIds.activity_main);
        FeatureManagerHolder holder = FeatureManagerHolder.INSTANCE;
        FeatureManager manager = getFeatureManager();
        holder.getClass();
        // Set before any of the tasks below are launched.
        FeatureManagerHolder.init(manager);
        // The default 0 makes the very first start always refresh.
        long lastRefresh = getFeatureManager().getPreferences().getLong("last_refresh", 0L);
        // Refresh when the last refresh is more than 30 minutes old
        if (System.currentTimeMillis() - lastRefresh > 1800000L) {
            j2.b_2.x(com.bumptech.glide.f_2.m(this), null, 0, new RefreshTask(this, null), 3);
        }
        // Launched on every create, whether or not a refresh ran.
        j2.b_2.x(com.bumptech.glide.f_2.m(this), null, 0, new OnCreateTask(this, null), 3);
        View view = findViewById(ViewIds.growthBoardBar);
        j2.b_2.p(view, "findViewById(...)");
        this.growthBoardBar = view;
        View summaryView = findViewById(ViewIds.tvGrowthSummary);
        j2.b_2.p(summaryView, "findViewById(...)");
        tvGrowthSummary = (TextView) summaryView;
        View growthBoardBar = this.growthBoardBar;
        // Never null here because it was assigned just above.
        if (growthBoardBar == null) {
            j2.b_2.D("growthBoardBar");
            throw null;
        }
        growthBoardBar.setVisibility(8);
        p_2 bottomNav = (BottomNavigationView) findViewById(ViewIds.bottomNav);
        j2.b_2.p(bottomNav.getMenu(), "getMenu(...)");
        bottomNav.setOnItemSelectedListener(new OverlayPermissionCallback(this));
        // On recreation the fragment manager restores fragments, so the first tab is forced only
        // on a fresh start. activeFragment then stays null until the next switch.
        if (savedInstanceState == null) {
            showFragment(ViewIds.nav_order);
            bottomNav.setSelectedItemId(ViewIds.nav_order);
        }
        j2.b_2.x(com.bumptech.glide.f_2.m(this), null, 0, new AfterNavTask(this, null), 3);
    }

    /**
     * Generic erasure makes the cast unchecked, so the original throwable escapes as is. The
     * return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
