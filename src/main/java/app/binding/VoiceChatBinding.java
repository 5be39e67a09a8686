/*
 * Plain holder for a recording button, an input bar, a message RecyclerView and a hint text, under
 * a ConstraintLayout root. It implements no ViewBinding and has no inflate or bind, so the
 * constructor receives views located elsewhere and stores them unchanged.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class VoiceChatBinding {
    @NonNull
    public final ImageButton btnRecord;
    @NonNull
    public final LinearLayout inputBar;
    @NonNull
    public final RecyclerView rvMessageList;
    @NonNull
    public final TextView tvRecordHint;
    /**
     * Private root, returned by getRootView with its ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    public VoiceChatBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ImageButton btnRecord,
                           @NonNull LinearLayout inputBar,
                           @NonNull RecyclerView rvMessageList,
                           @NonNull TextView tvRecordHint) {
        this.rootView = rootView;
        this.btnRecord = btnRecord;
        this.inputBar = inputBar;
        this.rvMessageList = rvMessageList;
        this.tvRecordHint = tvRecordHint;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

}
