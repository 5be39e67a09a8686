/*
 * Shows a waiting screen for users whose city is not yet open, building its message from the city
 * name held by the injected FeatureManager. If that city is already enabled, it skips ahead
 * through enableDemoMode to MainActivity. Otherwise it starts a coroutine with the opened-cities
 * view and wires three buttons. FeatureManager must be injected before onCreate reads it, and the
 * base class arranges that.
 */
package com.elralio.aide.feature;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@AndroidEntryPoint
public final class CityWaitingActivity extends CityWaitingBaseActivity {
    public static final int STABILITY_FLAGS;
    /**
     * Left null until set from outside this class; read it through getFeatureManager, which throws
     * while it is still null.
     */
    public FeatureManager featureManager;

    static {
        STABILITY_FLAGS = 0;
    }

    public final void enableDemoMode() {
        // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously. city_enabled is the key
        // FeatureManager's constructor reads, while enableCity below updates the instance already
        // built.
        SharedPreferences prefs = getSharedPreferences("feature_prefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("demo_mode", true).putBoolean("city_enabled", true).apply();
        getFeatureManager().enableCity();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("demo_mode", true);
        startActivity(intent);
        // finish takes this screen off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager featureManager = this.featureManager;
        if (featureManager != null) {
            return featureManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("featureManager");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_city_waiting);
        TextView tvMsg = (TextView) findViewById(ViewIds.tvCityMessage);
        Button btnRequest = (Button) findViewById(ViewIds.btnRequestCity);
        Button btnRefresh = (Button) findViewById(ViewIds.btnRefreshStatus);
        Button btnDemo = (Button) findViewById(ViewIds.btnDemoMode);
        String displayCity = getFeatureManager().getCityName();
        // FeatureManager holds an empty name until a city is known, so an empty name is shown as a
        // fixed placeholder instead.
        if (displayCity.length() == 0) {
            displayCity = "未知城市";
        }
        tvMsg.setText("您当前城市（" + displayCity + "）暂未开通服务，请耐心等待。");
        // A city that is already open has nothing to wait for, so the screen moves on at once
        if (getFeatureManager().isCityEnabled()) {
            enableDemoMode();
            return;
        }
        // The opened-cities load and the button listeners are set up while the city is closed.
        TextView tvOpenedCities = (TextView) findViewById(ViewIds.tvOpenedCities);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CityWaitingCoroutine(this, tvOpenedCities));
        // The request button's listener also receives the button and the displayed city name; ids
        // 0 and 1 below select refresh and demo in CityWaitingClickListener.
        View.OnClickListener requestListener = new MultiClickListener(btnRequest, this, displayCity, 0);
        btnRequest.setOnClickListener(requestListener);
        View.OnClickListener refreshListener = new CityWaitingClickListener(this, 0);
        btnRefresh.setOnClickListener(refreshListener);
        View.OnClickListener demoListener = new CityWaitingClickListener(this, 1);
        btnDemo.setOnClickListener(demoListener);
    }
}
