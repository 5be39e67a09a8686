/*
 * Opens the route map from the strategy tab and checks three things: its hotspot list, the heat
 * circles drawn by HeatmapView, and the toast from the circular route button. The class runs in
 * native graphics mode, so drawing into a Bitmap produces real pixels that can be read back. Fine
 * location is granted after sign-in and before the strategy tab opens.
 */
package com.elralio.aide.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.map.HeatmapView;
import com.elralio.aide.ui.map.RouteMapFragment;
import com.elralio.aide.ui.strategy.StrategyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteMapTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    @Test
    public void strategyTabOpensTheRouteMapWithItsHotspots() throws Exception {
        MainActivity main = MapsFlow.signInToMain(backend, "13800000092");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StrategyFragment strategy = Screens.openTab(main, ViewIds.nav_strategy, StrategyFragment.class);
        strategy.requireView().findViewById(com.elralio.aide.R.id.btnRouteMap).performClick();
        // The route map fragment must exist and have its view inflated before its list and heat
        // view are looked up.
        TestBackend.await("route map", () -> Screens.fragment(main, RouteMapFragment.class) != null
                && Screens.fragment(main, RouteMapFragment.class).getView() != null);
        RouteMapFragment map = Screens.fragment(main, RouteMapFragment.class);

        // The hot areas listed, and drawn by the fragment's own heat map view.
        RecyclerView list = map.requireView().findViewById(ViewIds.rvHotspots);
        // Both conditions are needed. The adapter count shows all five hotspots arrived, and the
        // child count shows rows are laid out, so getChildAt(0) exists.
        TestBackend.await("hotspots", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        assertEquals("中关村", ((TextView) list.getChildAt(0).findViewById(com.elralio.aide.R.id.tvHotspotName)).getText().toString());
        // The card shows the area's own figures, as fetchHotAreas gives them.
        assertEquals("2.3km", ((TextView) list.getChildAt(0).findViewById(com.elralio.aide.R.id.tvHotspotDistance)).getText().toString());
        assertEquals("均¥38.5", ((TextView) list.getChildAt(0).findViewById(com.elralio.aide.R.id.tvHotspotAmount)).getText().toString());

        HeatmapView heat = map.requireView().findViewById(ViewIds.heatmapOverlay);
        // The view is laid out by hand at 600 by 600 so that drawing has a size, and the bitmap is
        // made the same size.
        heat.layout(0, 0, 600, 600);
        Bitmap drawn = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        heat.draw(new Canvas(drawn));
        // The first hotspot is the centre: its circle (red, fading out) is drawn around it.
        int centre = drawn.getPixel(300 - 55, 300);
        assertTrue(Integer.toHexString(centre), android.graphics.Color.alpha(centre) > 0
                && android.graphics.Color.red(centre) > android.graphics.Color.green(centre));

        // 循环路线: the route planner's route through the hotspots, starting at the first.
        map.requireView().findViewById(ViewIds.btnCircularRoute).performClick();
        // String.valueOf turns a missing toast into the text "null", so startsWith never throws
        // while the wait polls.
        TestBackend.await("route", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("推荐路线"));
        // The recommended route must start at the hotspot listed first.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("推荐路线: 中关村"));
    }
}
