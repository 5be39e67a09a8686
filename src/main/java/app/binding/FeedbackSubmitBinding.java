/*
 * Holds final public references to the views of a form screen: buttons, chips with their group, a
 * text input, containers, a progress bar and a toolbar. The constructor stores each reference
 * unchanged with no checks, and callers work with the views through these fields. getRoot returns
 * the LinearLayout passed as the root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public final class FeedbackSubmitBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnAddImage;
    public final MaterialButton btnRetryUpload;
    public final MaterialButton btnSubmit;
    /**
     * The four chips are kept as separate fields alongside chipGroupType. Callers can therefore
     * test or set one chip directly instead of resolving it through the group's checked id.
     */
    public final Chip chipBug;
    public final Chip chipFeature;
    public final ChipGroup chipGroupType;
    public final Chip chipOther;
    public final Chip chipPlatform;
    /**
     * TextInputEditText is an EditText, so getText returns an Editable that reflects what the user
     * has typed so far.
     */
    public final TextInputEditText etContent;
    public final LinearLayout llImageContainer;
    public final LinearLayout llUploadFailRetry;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    public final TextView tvSensitiveTip;
    public final TextView tvUploadFailMsg;

    /**
     * Arguments must follow the field order. The three MaterialButtons and the four Chips each
     * share a type, so a swapped pair compiles but wires the wrong view into a field. A null
     * argument is stored as given.
     */
    public FeedbackSubmitBinding(LinearLayout rootView,
            MaterialButton btnAddImage, MaterialButton btnRetryUpload,
            MaterialButton btnSubmit, Chip chipBug, Chip chipFeature,
            ChipGroup chipGroupType, Chip chipOther, Chip chipPlatform,
            TextInputEditText etContent, LinearLayout llImageContainer,
            LinearLayout llUploadFailRetry, ProgressBar progressBar,
            MaterialToolbar toolbar, TextView tvSensitiveTip,
            TextView tvUploadFailMsg) {
        this.rootView = rootView;
        this.btnAddImage = btnAddImage;
        this.btnRetryUpload = btnRetryUpload;
        this.btnSubmit = btnSubmit;
        this.chipBug = chipBug;
        this.chipFeature = chipFeature;
        this.chipGroupType = chipGroupType;
        this.chipOther = chipOther;
        this.chipPlatform = chipPlatform;
        this.etContent = etContent;
        this.llImageContainer = llImageContainer;
        this.llUploadFailRetry = llUploadFailRetry;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvSensitiveTip = tvSensitiveTip;
        this.tvUploadFailMsg = tvUploadFailMsg;
    }

    /**
     * Returns the same stored root object on every call.
     */
    public final LinearLayout getRoot() {
        return rootView;
    }
}
