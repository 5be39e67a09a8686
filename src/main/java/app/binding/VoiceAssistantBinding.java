package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the voice assistant views under a ConstraintLayout root. getRootView returns that exact
 * type.
 */
public final class VoiceAssistantBinding {
    @NonNull
    public final ImageButton btnMic;
    @NonNull
    public final RecyclerView rvConversation;
    @NonNull
    public final TextView tvRecognized;
    @NonNull
    public final TextView tvResponse;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTitle;
    private final ConstraintLayout rootView;

    /**
     * The four TextViews share a type, so tvRecognized and tvResponse, for example, can be swapped
     * without a compile error. Each would then show the other's text.
     */
    public VoiceAssistantBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageButton btnMic,
                                @NonNull RecyclerView rvConversation,
                                @NonNull TextView tvRecognized,
                                @NonNull TextView tvResponse,
                                @NonNull TextView tvStatus,
                                @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnMic = btnMic;
        this.rvConversation = rvConversation;
        this.tvRecognized = tvRecognized;
        this.tvResponse = tvResponse;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

}
