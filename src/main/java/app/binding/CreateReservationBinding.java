/*
 * Inflates the activity_create_reservation layout and gathers its eight required child views into
 * final fields, with a ScrollView root. Callers go through inflate, which hands the inflated root
 * to bind, or they call bind on a root they already have. bind finds each child by id and fails
 * fast with a NullPointerException naming the first absent one. getRoot satisfies the ViewBinding
 * interface and returns the same root as getRootView.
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
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class CreateReservationBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final MaterialButton btnCreate;
    @NonNull
    public final ImageButton btnScreenshot;
    @NonNull
    public final ImageButton btnVoice;
    @NonNull
    public final TextInputEditText etEndPoint;
    @NonNull
    public final TextInputEditText etRawText;
    @NonNull
    public final TextInputEditText etReservationTime;
    @NonNull
    public final TextInputEditText etStartPoint;
    private final ScrollView rootView;

    /**
     * Stores references only; bind is the path that checks every child exists before calling this.
     */
    public CreateReservationBinding(@NonNull ScrollView rootView,
                                   @NonNull ImageButton btnBack,
                                   @NonNull MaterialButton btnCreate,
                                   @NonNull ImageButton btnScreenshot,
                                   @NonNull ImageButton btnVoice,
                                   @NonNull TextInputEditText etEndPoint,
                                   @NonNull TextInputEditText etRawText,
                                   @NonNull TextInputEditText etReservationTime,
                                   @NonNull TextInputEditText etStartPoint) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCreate = btnCreate;
        this.btnScreenshot = btnScreenshot;
        this.btnVoice = btnVoice;
        this.etEndPoint = etEndPoint;
        this.etRawText = etRawText;
        this.etReservationTime = etReservationTime;
        this.etStartPoint = etStartPoint;
    }

    @NonNull
    public final ScrollView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from a container and is left
     * unattached.
     */
    @NonNull
    public static CreateReservationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply LayoutParams for the root;
        // attaching is then done explicitly by addView, and only when requested.
        View root = inflater.inflate(LayoutIds.activity_create_reservation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static CreateReservationBinding bind(@NonNull View rootView) {
        // This order fixes the index of each view: views[i] below is cast to the type of the
        // constructor argument in the same position, so reordering ids without reordering the
        // casts misassigns fields or throws ClassCastException.
        int[] ids = {ViewIds.btnBack, ViewIds.btnCreate, ViewIds.btnScreenshot, ViewIds.btnVoice, ViewIds.etEndPoint, ViewIds.etRawText, ViewIds.etReservationTime, ViewIds.etStartPoint};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // rootView is cast to ScrollView, so bind only accepts a root of that type.
        return new CreateReservationBinding((ScrollView) rootView, (ImageButton) views[0], (MaterialButton) views[1], (ImageButton) views[2], (ImageButton) views[3], (TextInputEditText) views[4], (TextInputEditText) views[5], (TextInputEditText) views[6], (TextInputEditText) views[7]);
    }
}
