/*
 * Inflates the activity_heat_map layout and exposes its twenty-four required children, with a
 * LinearLayout root. inflate passes the new root to bind, and bind may also be called directly on
 * an existing root. Either way each child is found by id, the first missing one ends the call with
 * a NullPointerException, and the rest are cast in array order. getRoot, required by ViewBinding,
 * and getRootView return the same root. The children are seven TextView controls, six LinearLayout
 * groups, a FrameLayout, a ProgressBar, a NestedScrollView and eight more TextViews.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public final class RecommendMapBinding implements ViewBinding {
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnDayAll;
    @NonNull
    public final TextView btnDayWd;
    @NonNull
    public final TextView btnDayWe;
    @NonNull
    public final TextView btnOverlay;
    @NonNull
    public final TextView btnScopeMine;
    @NonNull
    public final TextView btnScopeSample;
    @NonNull
    public final LinearLayout cardRec;
    @NonNull
    public final LinearLayout listAreas;
    /**
     * mapBox is the only FrameLayout among the children; it is cast from views[9].
     */
    @NonNull
    public final FrameLayout mapBox;
    @NonNull
    public final LinearLayout overlayMap;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout rowPeriods;
    /**
     * scrollList uses the AndroidX NestedScrollView, so the layout must declare that class rather
     * than the platform ScrollView for the cast in bind to succeed.
     */
    @NonNull
    public final NestedScrollView scrollList;
    @NonNull
    public final LinearLayout segDay;
    @NonNull
    public final LinearLayout segScope;
    @NonNull
    public final TextView tvInternal;
    @NonNull
    public final TextView tvOverlayBody;
    @NonNull
    public final TextView tvOverlayTitle;
    @NonNull
    public final TextView tvRecBasis;
    @NonNull
    public final TextView tvRecBody;
    @NonNull
    public final TextView tvRecTitle;
    @NonNull
    public final TextView tvSheetSub;
    @NonNull
    public final TextView tvSheetTitle;
    private final LinearLayout rootView;

    /**
     * The twenty-four view arguments follow the field order; the constructor only stores them, so
     * bind is what guarantees they are non-null.
     */
    public RecommendMapBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView btnBack,
                              @NonNull TextView btnDayAll,
                              @NonNull TextView btnDayWd,
                              @NonNull TextView btnDayWe,
                              @NonNull TextView btnOverlay,
                              @NonNull TextView btnScopeMine,
                              @NonNull TextView btnScopeSample,
                              @NonNull LinearLayout cardRec,
                              @NonNull LinearLayout listAreas,
                              @NonNull FrameLayout mapBox,
                              @NonNull LinearLayout overlayMap,
                              @NonNull ProgressBar progress,
                              @NonNull LinearLayout rowPeriods,
                              @NonNull NestedScrollView scrollList,
                              @NonNull LinearLayout segDay,
                              @NonNull LinearLayout segScope,
                              @NonNull TextView tvInternal,
                              @NonNull TextView tvOverlayBody,
                              @NonNull TextView tvOverlayTitle,
                              @NonNull TextView tvRecBasis,
                              @NonNull TextView tvRecBody,
                              @NonNull TextView tvRecTitle,
                              @NonNull TextView tvSheetSub,
                              @NonNull TextView tvSheetTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDayAll = btnDayAll;
        this.btnDayWd = btnDayWd;
        this.btnDayWe = btnDayWe;
        this.btnOverlay = btnOverlay;
        this.btnScopeMine = btnScopeMine;
        this.btnScopeSample = btnScopeSample;
        this.cardRec = cardRec;
        this.listAreas = listAreas;
        this.mapBox = mapBox;
        this.overlayMap = overlayMap;
        this.progress = progress;
        this.rowPeriods = rowPeriods;
        this.scrollList = scrollList;
        this.segDay = segDay;
        this.segScope = segScope;
        this.tvInternal = tvInternal;
        this.tvOverlayBody = tvOverlayBody;
        this.tvOverlayTitle = tvOverlayTitle;
        this.tvRecBasis = tvRecBasis;
        this.tvRecBody = tvRecBody;
        this.tvRecTitle = tvRecTitle;
        this.tvSheetSub = tvSheetSub;
        this.tvSheetTitle = tvSheetTitle;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The single-argument form inflates detached: parent is null and attachToParent false, so the
     * caller must add the root to a container itself.
     */
    @NonNull
    public static RecommendMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false gives the root LayoutParams taken from parent without
        // attaching it; addView below attaches it only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.activity_heat_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static RecommendMapBinding bind(@NonNull View rootView) {
        // Each position here must match the cast applied to views[i] below: indices 0 to 6 are
        // TextView, 7 and 8 LinearLayout, 9 FrameLayout, 10 LinearLayout, 11 ProgressBar, 12
        // LinearLayout, 13 NestedScrollView, 14 and 15 LinearLayout, and 16 to 23 TextView. Adding
        // a view means extending this array, the cast list and the constructor together.
        int[] ids = {ViewIds.btnBack, ViewIds.btnDayAll, ViewIds.btnDayWd, ViewIds.btnDayWe, ViewIds.btnOverlay, ViewIds.btnScopeMine, ViewIds.btnScopeSample, ViewIds.cardRec, ViewIds.listAreas, ViewIds.mapBox, ViewIds.overlayMap, ViewIds.progress, ViewIds.rowPeriods, ViewIds.scrollList, ViewIds.segDay, ViewIds.segScope, ViewIds.tvInternal, ViewIds.tvOverlayBody, ViewIds.tvOverlayTitle, ViewIds.tvRecBasis, ViewIds.tvRecBody, ViewIds.tvRecTitle, ViewIds.tvSheetSub, ViewIds.tvSheetTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The lookup stops at the first missing id; for example, if only tvSheetTitle is
            // absent, all twenty-three earlier lookups succeed and the message names that last id.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root cast runs after all lookups, so a root that is not a LinearLayout fails with
        // ClassCastException even when every child is present.
        return new RecommendMapBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (LinearLayout) views[7], (LinearLayout) views[8], (FrameLayout) views[9], (LinearLayout) views[10], (ProgressBar) views[11], (LinearLayout) views[12], (NestedScrollView) views[13], (LinearLayout) views[14], (LinearLayout) views[15], (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19], (TextView) views[20], (TextView) views[21], (TextView) views[22], (TextView) views[23]);
    }
}
