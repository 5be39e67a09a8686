/*
 * Holds final references to every view of a chat screen layout, given once through the constructor
 * and read directly as public fields, with the root kept private behind getRoot. The views cover a
 * message list with a progress bar and retry button, a bottom bar with an input field and attach
 * and send buttons, and an onboarding card with three numbered steps and a shared progress text.
 * Nothing is reassigned after construction.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天页面布局的视图绑定，包含三步新手引导卡片。
 */
public final class ChatBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView btnAttach;
    @NonNull
    public final TextView btnOnboardHide;
    @NonNull
    public final TextView btnOnboardStep1;
    @NonNull
    public final TextView btnOnboardStep2;
    @NonNull
    public final TextView btnOnboardStep3;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final ImageView btnSend;
    @NonNull
    public final TextView btnShotGuide;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final LinearLayout layoutOnboardingCard;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Each step number appears in three groups, a row, a button and a badge, so changing the step
     * count means adding or removing a field in every group and a matching constructor parameter.
     */
    @NonNull
    public final LinearLayout rowOnboardStep1;
    @NonNull
    public final LinearLayout rowOnboardStep2;
    @NonNull
    public final LinearLayout rowOnboardStep3;
    @NonNull
    public final RecyclerView rvChat;
    @NonNull
    public final TextView tvOnboardProgress;
    @NonNull
    public final TextView tvOnboardStep1Badge;
    @NonNull
    public final TextView tvOnboardStep2Badge;
    @NonNull
    public final TextView tvOnboardStep3Badge;
    private final LinearLayout rootView;

    /**
     * Arguments are matched only by position and many share the type TextView or LinearLayout, so
     * swapping two of the same type still compiles but wires the wrong view to a field; callers
     * must keep the exact parameter order.
     */
    public ChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
            @NonNull ImageView btnAttach, @NonNull TextView btnOnboardHide,
            @NonNull TextView btnOnboardStep1, @NonNull TextView btnOnboardStep2,
            @NonNull TextView btnOnboardStep3, @NonNull TextView btnRetry,
            @NonNull ImageView btnSend, @NonNull TextView btnShotGuide, @NonNull EditText etInput,
            @NonNull LinearLayout layoutOnboardingCard, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout rowOnboardStep1, @NonNull LinearLayout rowOnboardStep2,
            @NonNull LinearLayout rowOnboardStep3, @NonNull RecyclerView rvChat,
            @NonNull TextView tvOnboardProgress, @NonNull TextView tvOnboardStep1Badge,
            @NonNull TextView tvOnboardStep2Badge, @NonNull TextView tvOnboardStep3Badge) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnAttach = btnAttach;
        this.btnOnboardHide = btnOnboardHide;
        this.btnOnboardStep1 = btnOnboardStep1;
        this.btnOnboardStep2 = btnOnboardStep2;
        this.btnOnboardStep3 = btnOnboardStep3;
        this.btnRetry = btnRetry;
        this.btnSend = btnSend;
        this.btnShotGuide = btnShotGuide;
        this.etInput = etInput;
        this.layoutOnboardingCard = layoutOnboardingCard;
        this.progressBar = progressBar;
        this.rowOnboardStep1 = rowOnboardStep1;
        this.rowOnboardStep2 = rowOnboardStep2;
        this.rowOnboardStep3 = rowOnboardStep3;
        this.rvChat = rvChat;
        this.tvOnboardProgress = tvOnboardProgress;
        this.tvOnboardStep1Badge = tvOnboardStep1Badge;
        this.tvOnboardStep2Badge = tvOnboardStep2Badge;
        this.tvOnboardStep3Badge = tvOnboardStep3Badge;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
