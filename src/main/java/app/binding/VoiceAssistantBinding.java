/*
 * Inflates the activity_voice_assistant layout and binds six required children, an ImageButton, a
 * RecyclerView and four TextViews, under a ConstraintLayout root. inflate always creates a
 * detached root and passes it to bind, and bind can also wrap an existing root. bind finds each
 * child by id, throws a NullPointerException naming the first missing one, and casts the rest by
 * array index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

public final class VoiceAssistantBinding implements ViewBinding {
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

    /**
     * getRootView and getRoot return the same ConstraintLayout; only getRoot is part of
     * ViewBinding.
     */
    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent or attach option is offered here, so the root carries no container
        // LayoutParams and the caller must attach it.
        return bind(inflater.inflate(LayoutIds.activity_voice_assistant, null, false));
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static VoiceAssistantBinding bind(@NonNull View rootView) {
        // The position of each id fixes the cast in the constructor call below: 0 is ImageButton,
        // 1 is RecyclerView, and 2 to 5 are TextView.
        int[] ids = {ViewIds.btnMic, ViewIds.rvConversation, ViewIds.tvRecognized, ViewIds.tvResponse,
                ViewIds.tvStatus, ViewIds.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a ConstraintLayout, or the cast throws after all six lookups have
        // succeeded.
        return new VoiceAssistantBinding((ConstraintLayout) rootView, (ImageButton) views[0],
                (RecyclerView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5]);
    }

}
