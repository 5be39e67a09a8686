/*
 * Holds typed references to the children of one inflated layout: a LinearLayout root, two buttons,
 * a plain View, a FrameLayout, a RecyclerView and two text views. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and hands them all to the
 * constructor, so a binding only exists when every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HotspotMapViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCircularRoute;

  public final Button btnOnTheWay;

  /**
   * Kept as a plain View because bind applies no cast to it, so a view of any type with this id is
   * accepted.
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static HotspotMapViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotspotMapViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that a non-null parent still supplies layout
        // params, then adds the view itself. Passing true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.fragment_route_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static HotspotMapViewBinding bind(@NonNull View rootView) {
        // Each id's position here must match the index and cast used for it in the constructor
        // call below. A child of a different type fails there with ClassCastException.
        int[] ids = {ViewIds.btnCircularRoute, ViewIds.btnOnTheWay, ViewIds.heatmapOverlay, ViewIds.mapContainer, ViewIds.rvHotspots, ViewIds.tvEmptyRate, ViewIds.tvEmptyRateStatus};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root cast means bind only accepts a LinearLayout as rootView.
        return new HotspotMapViewBinding((LinearLayout) rootView, (Button) views[0], (Button) views[1], views[2], (FrameLayout) views[3], (RecyclerView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
