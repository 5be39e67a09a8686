/*
 * Holds final public references to the views of a screen with several cards, a text input and many
 * labels. The constructor stores each reference unchanged, and callers read and update the views
 * through these fields. getRoot returns the LinearLayout passed as the root, and no logic or
 * derived value lives here.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InviteBinding {
    private final LinearLayout rootView;
    /**
     * The btn fields are declared as TextView, not Button, so callers attach clicks through the
     * View listener API. Any TextView subclass may be passed in.
     */
    public final TextView btnBind;
    public final TextView btnCopyInvite;
    public final TextView btnInviteBack;
    public final TextView btnInviteRetry;
    public final TextView btnPoster;
    /**
     * The three card fields and the two layout fields are LinearLayout, so callers can show or
     * hide whole groups, or add child rows such as record entries, through ViewGroup methods.
     */
    public final LinearLayout cardBind;
    public final LinearLayout cardInviteCode;
    public final LinearLayout cardMyBind;
    /**
     * etInviteCode is the only EditText here, and so the only field whose content comes from user
     * input. Its getText returns an Editable that changes as the user types.
     */
    public final EditText etInviteCode;
    public final LinearLayout layoutInviteMain;
    public final LinearLayout layoutRecords;
    public final TextView tvBindError;
    public final TextView tvBindHint;
    public final TextView tvCompletedCount;
    public final TextView tvEarnedDays;
    public final TextView tvInviteCode;
    public final TextView tvInviteCondition;
    public final TextView tvInviteRule;
    public final TextView tvInviteState;
    public final TextView tvInvitedCount;
    public final TextView tvMyBindBody;
    public final TextView tvMyBindTitle;
    public final TextView tvPendingDays;
    public final TextView tvRecordsTitle;

    /**
     * Parameters follow the field order, which runs alphabetically after the root. Most are
     * TextView, so two swapped arguments of that type compile yet bind labels or buttons to the
     * wrong fields. Changing the view set means updating fields, parameters and assignments
     * together.
     */
    public InviteBinding(LinearLayout rootView, TextView btnBind,
            TextView btnCopyInvite, TextView btnInviteBack,
            TextView btnInviteRetry, TextView btnPoster,
            LinearLayout cardBind, LinearLayout cardInviteCode,
            LinearLayout cardMyBind, EditText etInviteCode,
            LinearLayout layoutInviteMain, LinearLayout layoutRecords,
            TextView tvBindError, TextView tvBindHint,
            TextView tvCompletedCount, TextView tvEarnedDays,
            TextView tvInviteCode, TextView tvInviteCondition,
            TextView tvInviteRule, TextView tvInviteState,
            TextView tvInvitedCount, TextView tvMyBindBody,
            TextView tvMyBindTitle, TextView tvPendingDays,
            TextView tvRecordsTitle) {
        // Nothing is validated; a null argument is kept as given and fails only when that field is
        // later used.
        this.rootView = rootView;
        this.btnBind = btnBind;
        this.btnCopyInvite = btnCopyInvite;
        this.btnInviteBack = btnInviteBack;
        this.btnInviteRetry = btnInviteRetry;
        this.btnPoster = btnPoster;
        this.cardBind = cardBind;
        this.cardInviteCode = cardInviteCode;
        this.cardMyBind = cardMyBind;
        this.etInviteCode = etInviteCode;
        this.layoutInviteMain = layoutInviteMain;
        this.layoutRecords = layoutRecords;
        this.tvBindError = tvBindError;
        this.tvBindHint = tvBindHint;
        this.tvCompletedCount = tvCompletedCount;
        this.tvEarnedDays = tvEarnedDays;
        this.tvInviteCode = tvInviteCode;
        this.tvInviteCondition = tvInviteCondition;
        this.tvInviteRule = tvInviteRule;
        this.tvInviteState = tvInviteState;
        this.tvInvitedCount = tvInvitedCount;
        this.tvMyBindBody = tvMyBindBody;
        this.tvMyBindTitle = tvMyBindTitle;
        this.tvPendingDays = tvPendingDays;
        this.tvRecordsTitle = tvRecordsTitle;
    }

    /**
     * Returns the stored root itself, the same object on every call.
     */
    public final LinearLayout getRoot() {
        return rootView;
    }
}
