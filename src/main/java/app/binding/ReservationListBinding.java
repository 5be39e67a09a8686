package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the reservation list views under a LinearLayout root. FloatingActionButton is itself an
 * ImageButton, so a FAB passed as btnBack still compiles.
 */
public final class ReservationListBinding {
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

}
