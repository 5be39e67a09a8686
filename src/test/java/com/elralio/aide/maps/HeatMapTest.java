package com.elralio.aide.maps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.WeightedLatLng;
import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.heat.HeatMapActivity;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profit.AdviceFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HeatMapTest {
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
    public void heatScreenRanksPickUpAreasFromTheOrders() throws Exception {
        MainActivity main = MapsFlow.signInToMain(backend, "13800000091");
        LocalDate day = LocalDate.now().minusDays(1);
        // 春熙路: ¥60 in 1 h (two trips); 太古里: ¥50 in 30 min; a masked pick-up is left out.
        MapsFlow.upload(main, List.of(
                MapsFlow.trip(day, 8, "春熙路", "30.00", 30),
                MapsFlow.trip(day, 10, "太古里", "50.00", 30),
                MapsFlow.trip(day, 12, "春熙路", "30.00", 30),
                MapsFlow.trip(day, 14, "锦江**小区", "90.00", 20)));

        // The advice tab shows the heat entry once heat/access allows it, and opens the heat map.
        AdviceFragment advice = Screens.openTab(main, ViewIds.nav_advice, AdviceFragment.class);
        View card = advice.requireView().findViewById(ViewIds.cardHeatEntry);
        TestBackend.await("heat entry", () -> card.getVisibility() == View.VISIBLE);
        advice.requireView().findViewById(ViewIds.btnHeatOpen).performClick();
        HeatMapActivity heat = Screens.follow(main, HeatMapActivity.class);

        // Whole day ("全天", the first period chip): the ranking, best hourly take first.
        ((ViewGroup) heat.findViewById(ViewIds.rowPeriods)).getChildAt(0).performClick();
        ViewGroup list = heat.findViewById(ViewIds.listAreas);
        TestBackend.await("ranking", () -> rows(list).size() == 2);
        assertEquals(List.of("太古里 ¥100/时", "春熙路 ¥60/时"), rows(list));

        // The map (its key is in the manifest) shows the driver's pick-ups as its heat layer, one
        // point a trip, weighted by hourly take, and a marker for each area.
        AMap map = ((MapView) ((ViewGroup) heat.findViewById(ViewIds.mapBox)).getChildAt(0)).getMap();
        TestBackend.await("heat layer", () -> map.getTileOverlays().size() == 1);
        List<WeightedLatLng> points = ((HeatmapTileProvider) map.getTileOverlays().get(0).getTileProvider()).getData();
        assertEquals(3, points.size());
        assertEquals(1.0, points.get(1).intensity, 0.001);
        assertEquals(0.6, points.get(0).intensity, 0.001);
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    /** "name value" of each ranked area row. */
    private static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(ViewIds.tvName);
            if (name != null) {
                out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(ViewIds.tvValue)).getText());
            }
        }
        return out;
    }
}
