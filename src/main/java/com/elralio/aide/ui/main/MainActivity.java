/*
 * The app's main screen. It hosts a bottom-navigation bar whose six tabs each swap in a fragment
 * class, and a voice button that opens the voice assistant. On creation it registers the shared
 * FeatureManager, starts a feature refresh if the last one is over half an hour old, and launches
 * further startup tasks. On a fresh start it opens the order tab and asks for overlay permission,
 * which the overlay callback needs before it starts the floating service.
 */
package com.elralio.aide.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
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
import com.elralio.aide.ui.voice.VoiceAssistantActivity;

import dagger.hilt.android.AndroidEntryPoint;

import growth.GrowthEngine;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@AndroidEntryPoint
public final class MainActivity extends HiltBaseActivity {
    /**
     * Read by OverlayPermissionCallback, where it does not affect the outcome.
     */
    public static final int initialTab = 0;
    private Fragment activeFragment;
    /**
     * These public fields are filled by Hilt injection before onCreate.
     */
    public ApiService apiService;
    public FeatureManager featureManager;
    private View growthBoardBar;
    public OrderRepository orderRepository;
    public RecordSyncer punchResync;
    /**
     * Maps bottom-menu item ids to fragment classes. The class name also serves as the fragment
     * tag.
     */
    private final Map<Integer, Class<? extends Fragment>> fragmentFactory;
    private final GrowthEngine growthEngine;
    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> overlayPermissionLauncher;
    private TextView tvGrowthSummary;

    public MainActivity() {
        Pair<Integer, Class<? extends Fragment>>[] pairs = new Pair[6];
        pairs[0] = new Pair<>(ViewIds.nav_order, OrderRecognitionFragment.class);
        pairs[1] = new Pair<>(ViewIds.nav_profit, ProfitCalculationFragment.class);
        pairs[2] = new Pair<>(ViewIds.nav_strategy, StrategyFragment.class);
        pairs[3] = new Pair<>(ViewIds.nav_ask, AskFragment.class);
        pairs[4] = new Pair<>(ViewIds.nav_advice, AdviceFragment.class);
        pairs[5] = new Pair<>(ViewIds.nav_profile, ProfileFragment.class);
        fragmentFactory = MapsKt.mapOf(pairs);
        growthEngine = new GrowthEngine();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        overlayPermissionLauncher = registerForActivityResult(contract, new OverlayPermissionCallback(this));
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager featureManager = this.featureManager;
        // Throws if read before injection has set the field.
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("featureManager");
            throw null;
        }
        return featureManager;
    }

    /**
     * Shows the fragment for a menu id. An unknown id does nothing. If the active fragment already
     * has the target class-name tag, nothing changes. Otherwise every current fragment is removed
     * and the target is added under its class name.
     */
    public final void showFragment(int menuId) {
        try {
            Class<? extends Fragment> cls = fragmentFactory.get(menuId);
            if (cls == null) {
                return;
            }
            String name = cls.getName();
            // This early return also absorbs the second call caused by setSelectedItemId right
            // after the first showFragment.
            if (activeFragment != null && Intrinsics.areEqual(activeFragment.getTag(), name)) {
                return;
            }
            Iterable<Fragment> fragments = getSupportFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
            // Each fragment is removed in its own committed transaction, so the container ends up
            // holding only the new target.
            for (Fragment fragment : fragments) {
                FragmentManager manager = getSupportFragmentManager();
                manager.getClass();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
            // Reuses a fragment still registered under the tag; otherwise it creates one through
            // its no-argument constructor.
            Fragment target = getSupportFragmentManager().findFragmentByTag(name);
            if (target == null) {
                // Reflection failures, such as a missing public no-argument constructor, land in
                // the catch below.
                target = (Fragment) cls.getDeclaredConstructor().newInstance();
            }
            FragmentManager manager = getSupportFragmentManager();
            manager.getClass();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(ViewIds.navHostFragment, target, name);
            transaction.commit();
            activeFragment = target;
        } catch (Throwable error) {
            // Rethrows any error unchanged, checked reflection exceptions included, without
            // wrapping it.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launch without an action is dropped instead of stacking another task root
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if ((intent != null ? intent.getAction() : null) == null) {
                finish();
                return;
            }
        }
        setContentView(LayoutIds.activity_main);
        FeatureManagerHolder holder = FeatureManagerHolder.INSTANCE;
        FeatureManager manager = getFeatureManager();
        holder.getClass();
        FeatureManagerHolder.setInstance(manager);
        // With no stored value the default 0 makes the gap huge, so the first launch always
        // refreshes. For example, a refresh 31 minutes ago gives 1,860,000 ms, which is over
        // 1,800,000, so a refresh starts.
        long lastRefresh = getFeatureManager().getPrefs().getLong("last_refresh", 0L);
        // Refresh when the last refresh is more than 30 minutes old
        if (System.currentTimeMillis() - lastRefresh > 1800000L) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshTask(this));
        }
        // Runs on every creation, unlike the refresh, which depends on elapsed time.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnCreateTask(this));
        View view = findViewById(ViewIds.growthBoardBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.growthBoardBar = view;
        View summaryView = findViewById(ViewIds.tvGrowthSummary);
        Intrinsics.checkNotNullExpressionValue(summaryView, "findViewById(...)");
        tvGrowthSummary = (TextView) summaryView;
        View growthBoardBar = this.growthBoardBar;
        if (growthBoardBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("growthBoardBar");
            throw null;
        }
        // 8 is View.GONE, so the growth bar starts hidden and takes no space.
        growthBoardBar.setVisibility(8);
        BottomNavigationView bottomNav = (BottomNavigationView) findViewById(ViewIds.bottomNav);
        Intrinsics.checkNotNullExpressionValue(bottomNav.getMenu(), "getMenu(...)");
        // A tab tap shows that tab's fragment.
        bottomNav.setOnItemSelectedListener(item -> {
            showFragment(item.getItemId());
            return true;
        });
        // The voice button over the tabs opens the voice assistant.
        findViewById(ViewIds.btnVoiceInput).setOnClickListener(v -> startActivity(new Intent(this, VoiceAssistantActivity.class)));
        // On recreation the fragment manager restores the fragments, so a default tab is only
        // picked on a fresh start.
        if (savedInstanceState == null) {
            // setSelectedItemId below fires the item listener, which calls showFragment again;
            // that second call returns early because the order fragment is already active.
            showFragment(ViewIds.nav_order);
            bottomNav.setSelectedItemId(ViewIds.nav_order);
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AfterNavTask(this));
        if (savedInstanceState == null) {
            // Asked only on a fresh start, so rotations don't show the snackbar again.
            requestOverlayPermission();
        }
    }

    /**
     * The floating clock-in window draws over other apps: with the permission already granted the
     * callback starts it at once; else a snackbar asks the driver, and "去开启" opens the system's overlay
     * settings, after which the callback runs.
     */
    private void requestOverlayPermission() {
        // Calls the callback with a null result, which the callback accepts because it rechecks
        // the permission itself.
        if (Settings.canDrawOverlays(this)) {
            new OverlayPermissionCallback(this).onActivityResult(null);
            return;
        }
        Snackbar.make(findViewById(ViewIds.navHostFragment), "开启悬浮窗权限后，可在其他应用上方一键上下班打卡", Snackbar.LENGTH_LONG)
                .setAnchorView(ViewIds.bottomNav)
                .setAction("去开启", v -> overlayPermissionLauncher.launch(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))))
                .show();
    }

    /**
     * Java does not check generic exception types at runtime, so this throws the checked exception
     * as it is. The return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
