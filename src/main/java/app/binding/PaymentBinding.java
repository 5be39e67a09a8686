/*
 * Inflates the activity_subscription_confirm layout and binds twenty required child views in one
 * step, with a LinearLayout root. Unlike the ViewBinding classes it has no separate bind method
 * and no parent or attach option. inflate creates the detached root, finds each child by id,
 * throws on the first missing one, then casts the views and passes them to the constructor. The
 * fields are four LinearLayout sections, one ProgressBar and fifteen TextViews.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

public final class PaymentBinding {
    /**
     * The button fields are typed TextView, so any TextView subclass in the layout satisfies the
     * cast.
     */
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnPay;
    @NonNull
    public final TextView btnResultPrimary;
    @NonNull
    public final TextView btnResultSecondary;
    @NonNull
    public final LinearLayout layoutConfirm;
    @NonNull
    public final LinearLayout layoutLines;
    @NonNull
    public final LinearLayout layoutPayMethod;
    @NonNull
    public final LinearLayout layoutResult;
    @NonNull
    public final ProgressBar progressResult;
    @NonNull
    public final TextView tvAgreementLink;
    @NonNull
    public final TextView tvConfirmNotice;
    @NonNull
    public final TextView tvPageTitle;
    @NonNull
    public final TextView tvPayAmount;
    @NonNull
    public final TextView tvPeriod;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvResultHelp;
    @NonNull
    public final TextView tvResultIcon;
    @NonNull
    public final TextView tvResultMeta;
    @NonNull
    public final TextView tvResultSub;
    @NonNull
    public final TextView tvResultTitle;
    private final LinearLayout rootView;

    /**
     * Stores the twenty views as given; inflate is the only path here that checks they exist
     * first.
     */
    public PaymentBinding(@NonNull LinearLayout rootView,
                         @NonNull TextView btnBack,
                         @NonNull TextView btnPay,
                         @NonNull TextView btnResultPrimary,
                         @NonNull TextView btnResultSecondary,
                         @NonNull LinearLayout layoutConfirm,
                         @NonNull LinearLayout layoutLines,
                         @NonNull LinearLayout layoutPayMethod,
                         @NonNull LinearLayout layoutResult,
                         @NonNull ProgressBar progressResult,
                         @NonNull TextView tvAgreementLink,
                         @NonNull TextView tvConfirmNotice,
                         @NonNull TextView tvPageTitle,
                         @NonNull TextView tvPayAmount,
                         @NonNull TextView tvPeriod,
                         @NonNull TextView tvProductName,
                         @NonNull TextView tvResultHelp,
                         @NonNull TextView tvResultIcon,
                         @NonNull TextView tvResultMeta,
                         @NonNull TextView tvResultSub,
                         @NonNull TextView tvResultTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPay = btnPay;
        this.btnResultPrimary = btnResultPrimary;
        this.btnResultSecondary = btnResultSecondary;
        this.layoutConfirm = layoutConfirm;
        this.layoutLines = layoutLines;
        this.layoutPayMethod = layoutPayMethod;
        this.layoutResult = layoutResult;
        this.progressResult = progressResult;
        this.tvAgreementLink = tvAgreementLink;
        this.tvConfirmNotice = tvConfirmNotice;
        this.tvPageTitle = tvPageTitle;
        this.tvPayAmount = tvPayAmount;
        this.tvPeriod = tvPeriod;
        this.tvProductName = tvProductName;
        this.tvResultHelp = tvResultHelp;
        this.tvResultIcon = tvResultIcon;
        this.tvResultMeta = tvResultMeta;
        this.tvResultSub = tvResultSub;
        this.tvResultTitle = tvResultTitle;
    }

    /**
     * Returns the LinearLayout root; the class does not implement ViewBinding, so there is no
     * getRoot.
     */
    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates activity_subscription_confirm and binds its views; the first missing view is
     * reported by its resource name.
     */
    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the root has no LayoutParams from a container and must
        // be attached by the caller.
        View root = inflater.inflate(LayoutIds.activity_subscription_confirm, null, false);
        // The array order defines each view's index: v[0] to v[3] are cast to TextView, v[4] to
        // v[7] to LinearLayout, v[8] to ProgressBar and v[9] to v[19] to TextView, matching the
        // constructor's parameter order.
        int[] ids = {ViewIds.btnBack, ViewIds.btnPay, ViewIds.btnResultPrimary,
                ViewIds.btnResultSecondary, ViewIds.layoutConfirm, ViewIds.layoutLines,
                ViewIds.layoutPayMethod, ViewIds.layoutResult, ViewIds.progressResult,
                ViewIds.tvAgreementLink, ViewIds.tvConfirmNotice, ViewIds.tvPageTitle,
                ViewIds.tvPayAmount, ViewIds.tvPeriod, ViewIds.tvProductName, ViewIds.tvResultHelp,
                ViewIds.tvResultIcon, ViewIds.tvResultMeta, ViewIds.tvResultSub,
                ViewIds.tvResultTitle};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                // The message gives the id as its full resource name, in the package:type/entry
                // form, so the missing view can be traced in the layout.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The root cast requires the layout's top element to be a LinearLayout; otherwise a
        // ClassCastException is thrown after all lookups have succeeded.
        return new PaymentBinding((LinearLayout) root, (TextView) v[0], (TextView) v[1],
                (TextView) v[2], (TextView) v[3], (LinearLayout) v[4], (LinearLayout) v[5],
                (LinearLayout) v[6], (LinearLayout) v[7], (ProgressBar) v[8], (TextView) v[9],
                (TextView) v[10], (TextView) v[11], (TextView) v[12], (TextView) v[13],
                (TextView) v[14], (TextView) v[15], (TextView) v[16], (TextView) v[17],
                (TextView) v[18], (TextView) v[19]);
    }
}
