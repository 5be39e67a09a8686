package app.binding;

import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The root is a ScrollView, which takes only one direct child, so the eight views here cannot all
 * be its direct children.
 */
public final class CreateReservationBinding {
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
     * Three ImageButtons and four TextInputEditTexts share types. Order matters: swapped arguments
     * such as etStartPoint and etEndPoint compile and silently bind the wrong view.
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

    /**
     * Returns the ScrollView itself, not its single child.
     */
    @NonNull
    public final ScrollView getRootView() {
        return rootView;
    }

}
