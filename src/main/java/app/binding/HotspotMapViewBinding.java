package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the hotspot screen's views, each assigned once in the constructor and never checked for
 * null.
 */
public final class HotspotMapViewBinding {
  private final LinearLayout rootView;

  public final Button btnCircularRoute;

  public final Button btnOnTheWay;

  /**
   * Typed as plain View, so only View members are usable without a cast.
   */
  public final View heatmapOverlay;

  public final FrameLayout mapContainer;

  public final RecyclerView rvHotspots;

  public final TextView tvEmptyRate;

  public final TextView tvEmptyRateStatus;

  public HotspotMapViewBinding(LinearLayout rootView, Button btnCircularRoute,
      Button btnOnTheWay, View heatmapOverlay,
      FrameLayout mapContainer, RecyclerView rvHotspots,
      TextView tvEmptyRate, TextView tvEmptyRateStatus) {
    this.rootView = rootView;
    this.btnCircularRoute = btnCircularRoute;
    this.btnOnTheWay = btnOnTheWay;
    this.heatmapOverlay = heatmapOverlay;
    this.mapContainer = mapContainer;
    this.rvHotspots = rvHotspots;
    this.tvEmptyRate = tvEmptyRate;
    this.tvEmptyRateStatus = tvEmptyRateStatus;
  }

  public final LinearLayout getRoot() {
    return rootView;
  }

}
