/*
 * Holds final public references to the views of a detail screen with loading, error and content
 * layouts, several cards and many labels. The constructor stores each reference unchanged with no
 * checks, so every view's state is managed by the code holding the instance. getRoot returns the
 * LinearLayout passed as the root. The scrollable content is a separate ScrollView field rather
 * than the root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class TripIncomeBinding {
    private final LinearLayout rootView;
    /**
     * The four btn fields are TextView, not Button, so clicks are attached through the View
     * listener API, and any TextView subclass may be passed.
     */
    public final TextView btnBack;
    public final TextView btnErrorBack;
    public final TextView btnRetry;
    public final TextView btnSupplement;
    /**
     * The card and layout fields are LinearLayout. Callers can toggle whole sections with
     * visibility, or fill rows into the line containers, through ViewGroup methods.
     */
    public final LinearLayout cardIncome;
    public final LinearLayout cardMissing;
    public final LinearLayout cardPay;
    public final LinearLayout cardRoute;
    public final LinearLayout layoutError;
    public final LinearLayout layoutIncomeLines;
    public final LinearLayout layoutKpi;
    public final LinearLayout layoutLoading;
    public final LinearLayout layoutPayLines;
    /**
     * The only ScrollView here, distinct in type from the LinearLayout root.
     */
    public final ScrollView scrollContent;
    /**
     * The binding never writes to any tv field; their text is set by the code that owns the
     * instance.
     */
    public final TextView tvCancelNote;
    public final TextView tvEnd;
    public final TextView tvErrorSub;
    public final TextView tvErrorTitle;
    public final TextView tvMissingReason;
    public final TextView tvMissingTitle;
    public final TextView tvPassengerPay;
    public final TextView tvPlatformNote;
    public final TextView tvPlatformType;
    public final TextView tvRateCheck;
    public final TextView tvServiceFee;
    public final TextView tvServiceFeeRate;
    public final TextView tvSourceChip;
    public final TextView tvStart;
    public final TextView tvStatus;
    public final TextView tvTakeHome;
    public final TextView tvTakeHomeLabel;
    public final TextView tvTime;
    public final TextView tvTollSplit;
    public final TextView tvTrip;

    /**
     * Parameters run in the same order as the fields, alphabetically after the root. Most are
     * TextView or LinearLayout, so a swapped pair of the same type compiles and silently puts one
     * view in the other's field. Adding or removing a view means editing the fields, this
     * signature, the assignments and every call site together.
     */
    public TripIncomeBinding(LinearLayout rootView, TextView btnBack,
            TextView btnErrorBack, TextView btnRetry,
            TextView btnSupplement, LinearLayout cardIncome,
            LinearLayout cardMissing, LinearLayout cardPay,
            LinearLayout cardRoute, LinearLayout layoutError,
            LinearLayout layoutIncomeLines, LinearLayout layoutKpi,
            LinearLayout layoutLoading, LinearLayout layoutPayLines,
            ScrollView scrollContent, TextView tvCancelNote,
            TextView tvEnd, TextView tvErrorSub, TextView tvErrorTitle,
            TextView tvMissingReason, TextView tvMissingTitle,
            TextView tvPassengerPay, TextView tvPlatformNote,
            TextView tvPlatformType, TextView tvRateCheck,
            TextView tvServiceFee, TextView tvServiceFeeRate,
            TextView tvSourceChip, TextView tvStart,
            TextView tvStatus, TextView tvTakeHome,
            TextView tvTakeHomeLabel, TextView tvTime,
            TextView tvTollSplit, TextView tvTrip) {
        // No argument is null-checked. A null is stored as given and surfaces later as a
        // NullPointerException when that field is dereferenced.
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnErrorBack = btnErrorBack;
        this.btnRetry = btnRetry;
        this.btnSupplement = btnSupplement;
        this.cardIncome = cardIncome;
        this.cardMissing = cardMissing;
        this.cardPay = cardPay;
        this.cardRoute = cardRoute;
        this.layoutError = layoutError;
        this.layoutIncomeLines = layoutIncomeLines;
        this.layoutKpi = layoutKpi;
        this.layoutLoading = layoutLoading;
        this.layoutPayLines = layoutPayLines;
        this.scrollContent = scrollContent;
        this.tvCancelNote = tvCancelNote;
        this.tvEnd = tvEnd;
        this.tvErrorSub = tvErrorSub;
        this.tvErrorTitle = tvErrorTitle;
        this.tvMissingReason = tvMissingReason;
        this.tvMissingTitle = tvMissingTitle;
        this.tvPassengerPay = tvPassengerPay;
        this.tvPlatformNote = tvPlatformNote;
        this.tvPlatformType = tvPlatformType;
        this.tvRateCheck = tvRateCheck;
        this.tvServiceFee = tvServiceFee;
        this.tvServiceFeeRate = tvServiceFeeRate;
        this.tvSourceChip = tvSourceChip;
        this.tvStart = tvStart;
        this.tvStatus = tvStatus;
        this.tvTakeHome = tvTakeHome;
        this.tvTakeHomeLabel = tvTakeHomeLabel;
        this.tvTime = tvTime;
        this.tvTollSplit = tvTollSplit;
        // At this point each blank final field has been assigned exactly once, as Java requires.
        // Leaving one out would be a compile error rather than a null field at run time.
        this.tvTrip = tvTrip;
    }

    /**
     * Returns the stored root without copying, the same object on every call.
     */
    public final LinearLayout getRoot() {
        return rootView;
    }
}
