/*
 * Plain holder for a purchase screen's nineteen views under a LinearLayout root: fourteen
 * TextViews, three LinearLayout sections, a ProgressBar and a ScrollView. It does no inflation or
 * lookup. The constructor stores the references in fields named like its parameters, and
 * getRootView returns the root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ProductPurchaseBinding {
    /**
     * The button fields use the TextView type, so any TextView fits; no Button or MaterialButton
     * type is required.
     */
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnBuy;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final LinearLayout layoutBottomBar;
    @NonNull
    public final LinearLayout layoutError;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout rowCoupon;
    /**
     * scrollContent is a child ScrollView, distinct from the root, which is a LinearLayout.
     */
    @NonNull
    public final ScrollView scrollContent;
    @NonNull
    public final TextView tvAgreementLink;
    @NonNull
    public final TextView tvCouponArrow;
    @NonNull
    public final TextView tvCouponValue;
    @NonNull
    public final TextView tvFreeNotice;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvPageTitle;
    @NonNull
    public final TextView tvPayAmount;
    @NonNull
    public final TextView tvPriceTag;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvSalePrice;
    @NonNull
    public final TextView tvValidity;
    /**
     * Private root, reachable only through getRootView.
     */
    private final LinearLayout rootView;

    /**
     * The nineteen view arguments follow the field order; several neighbours share a type, so
     * swapping two of them, such as tvOriginalPrice and tvSalePrice, compiles and shows values in
     * the wrong places.
     */
    public ProductPurchaseBinding(@NonNull LinearLayout rootView,
                                 @NonNull TextView btnBack,
                                 @NonNull TextView btnBuy,
                                 @NonNull TextView btnRetry,
                                 @NonNull LinearLayout layoutBottomBar,
                                 @NonNull LinearLayout layoutError,
                                 @NonNull ProgressBar progress,
                                 @NonNull LinearLayout rowCoupon,
                                 @NonNull ScrollView scrollContent,
                                 @NonNull TextView tvAgreementLink,
                                 @NonNull TextView tvCouponArrow,
                                 @NonNull TextView tvCouponValue,
                                 @NonNull TextView tvFreeNotice,
                                 @NonNull TextView tvOriginalPrice,
                                 @NonNull TextView tvPageTitle,
                                 @NonNull TextView tvPayAmount,
                                 @NonNull TextView tvPriceTag,
                                 @NonNull TextView tvProductName,
                                 @NonNull TextView tvSalePrice,
                                 @NonNull TextView tvValidity) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBuy = btnBuy;
        this.btnRetry = btnRetry;
        this.layoutBottomBar = layoutBottomBar;
        this.layoutError = layoutError;
        this.progress = progress;
        this.rowCoupon = rowCoupon;
        this.scrollContent = scrollContent;
        this.tvAgreementLink = tvAgreementLink;
        this.tvCouponArrow = tvCouponArrow;
        this.tvCouponValue = tvCouponValue;
        this.tvFreeNotice = tvFreeNotice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPageTitle = tvPageTitle;
        this.tvPayAmount = tvPayAmount;
        this.tvPriceTag = tvPriceTag;
        this.tvProductName = tvProductName;
        this.tvSalePrice = tvSalePrice;
        this.tvValidity = tvValidity;
    }

    /**
     * Returns the same LinearLayout passed to the constructor; the class does not implement
     * ViewBinding, so this is its only root accessor.
     */
    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
