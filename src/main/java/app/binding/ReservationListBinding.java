/*
 * Inflates the activity_reservation_list layout and binds five required children under a
 * LinearLayout root: a back ImageButton, a FloatingActionButton, a ProgressBar, a RecyclerView and
 * a MaterialToolbar. inflate hands the root to bind, which can also be called on an existing root.
 * bind finds each child by id, throws a NullPointerException naming the first missing one, then
 * casts the views in array order. getRoot, required by ViewBinding, returns the same root as
 * getRootView.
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

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ReservationListBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final FloatingActionButton fabCreate;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvReservations;
    @NonNull
    public final MaterialToolbar toolbar;
    private final LinearLayout rootView;

    public ReservationListBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageButton btnBack,
                                 @NonNull FloatingActionButton fabCreate,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull RecyclerView rvReservations,
                                 @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.fabCreate = fabCreate;
        this.progressBar = progressBar;
        this.rvReservations = rvReservations;
        this.toolbar = toolbar;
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
     * Inflates detached, with no parent, so the caller must attach the root.
     */
    @NonNull
    public static ReservationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReservationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams while attachToParent is false; the explicit addView then
        // attaches the root only on request.
        View root = inflater.inflate(LayoutIds.activity_reservation_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ReservationListBinding bind(@NonNull View rootView) {
        // views[i] keeps this order: 0 ImageButton, 1 FloatingActionButton, 2 ProgressBar, 3
        // RecyclerView, 4 MaterialToolbar, matching the casts and constructor parameters below.
        int[] ids = {ViewIds.btnBack, ViewIds.fabCreate, ViewIds.progressBar, ViewIds.rvReservations, ViewIds.toolbar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A MaterialToolbar is required at index 4, so a plain Toolbar in the layout would fail
        // the cast even though its id is found.
        return new ReservationListBinding((LinearLayout) rootView, (ImageButton) views[0], (FloatingActionButton) views[1], (ProgressBar) views[2], (RecyclerView) views[3], (MaterialToolbar) views[4]);
    }
}
