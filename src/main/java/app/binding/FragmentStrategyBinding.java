/*
 * Binds the strategy screen's layout. inflate builds the tree detached and optionally adds it to
 * the parent; bind then finds six children by id and casts each to its widget type. Unlike the
 * settings binding, the constructor is public and takes each view as its own parameter, so code
 * can also build an instance from views it already holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

/**
 * View binding for fragment_strategy.
 */
public final class FragmentStrategyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final Button btnSetStartPoint;
    @NonNull
    public final EditText etStartPoint;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvDataStatus;
    @NonNull
    public final TextView tvSuggestions;

    /**
     * When views are passed directly, the parameter types take the place of bind's casts, and no
     * id checks run on this path.
     */
    public FragmentStrategyBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnRefresh,
            @NonNull Button btnSetStartPoint,
            @NonNull EditText etStartPoint,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvDataStatus,
            @NonNull TextView tvSuggestions) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.btnSetStartPoint = btnSetStartPoint;
        this.etStartPoint = etStartPoint;
        this.progressBar = progressBar;
        this.tvDataStatus = tvDataStatus;
        this.tvSuggestions = tvSuggestions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStrategyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no layout parameters are generated for the root. A false
        // attachToParent keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStrategyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_strategy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static FragmentStrategyBinding bind(@NonNull View rootView) {
        // Index order here matches the casts below: btnRefresh 0, btnSetStartPoint 1, etStartPoint
        // 2, progressBar 3, tvDataStatus 4, tvSuggestions 5.
        int[] ids = {ViewIds.btnRefresh, ViewIds.btnSetStartPoint, ViewIds.etStartPoint, ViewIds.progressBar, ViewIds.tvDataStatus, ViewIds.tvSuggestions};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A view of another type at one of these ids, or a root that is not a LinearLayout, throws
        // ClassCastException here.
        return new FragmentStrategyBinding((LinearLayout) rootView, (Button) views[0], (Button) views[1], (EditText) views[2], (ProgressBar) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
