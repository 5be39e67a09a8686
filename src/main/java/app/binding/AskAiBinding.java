/*
 * Holds final references to the views of one panel as public fields set once by the constructor.
 * Callers read the fields directly, and getRoot returns the LinearLayout passed as the root.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class AskAiBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnAsk;
    public final MaterialButton btnConfirm;
    public final ImageButton btnMic;
    public final TextInputEditText etQuestion;
    public final ProgressBar progressBar;
    public final TextView tvAnswer;

    /**
     * Parameters follow the field order. btnAsk and btnConfirm share the MaterialButton type, so
     * swapping them at a call site compiles but crosses their fields.
     */
    public AskAiBinding(LinearLayout rootView, MaterialButton btnAsk,
            MaterialButton btnConfirm, ImageButton btnMic,
            TextInputEditText etQuestion, ProgressBar progressBar,
            TextView tvAnswer) {
        this.rootView = rootView;
        this.btnAsk = btnAsk;
        this.btnConfirm = btnConfirm;
        this.btnMic = btnMic;
        this.etQuestion = etQuestion;
        this.progressBar = progressBar;
        this.tvAnswer = tvAnswer;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
