/*
 * Holds final references to the views of a profile screen whose root is a ScrollView, set once by
 * the constructor and read directly as public fields. Besides buttons and cards from the Material
 * Components library, it holds plain image, linear layout and text views plus one view of the
 * generic View type. The class only stores and returns these references; filling in text, images
 * or visibility is left to whoever holds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * 个人中心布局的视图绑定，根视图为 ScrollView。
 */
public final class ProfileBinding {
    @NonNull
    public final MaterialButton btnVoiceFeedback;
    @NonNull
    public final MaterialButton btnWriteFeedback;
    @NonNull
    public final MaterialCardView cardCoCreation;
    @NonNull
    public final MaterialCardView cardSubscription;
    @NonNull
    public final MaterialCardView cardUserProfile;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView menuSettings;
    @NonNull
    public final LinearLayout rowInvite;
    @NonNull
    public final LinearLayout rowSubCoupons;
    @NonNull
    public final LinearLayout rowWechat;
    @NonNull
    public final TextView tvInviteHint;
    @NonNull
    public final TextView tvPunchDays;
    @NonNull
    public final TextView tvSubCardAction;
    @NonNull
    public final TextView tvSubCardCoupons;
    @NonNull
    public final TextView tvSubCardStatus;
    /**
     * These counters are TextViews, and passing an int straight to setText is read as a string
     * resource id, so counts must be turned into text first.
     */
    @NonNull
    public final TextView tvTodayOrders;
    @NonNull
    public final TextView tvTotalOrders;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserPhone;
    @NonNull
    public final TextView tvUserStatus;
    @NonNull
    public final TextView tvViewHistory;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewRedDot;
    /**
     * The root is a ScrollView rather than the LinearLayout used by the other bindings here, so
     * getRoot returns that type, and code that handles those roots as LinearLayout cannot take
     * this one.
     */
    private final ScrollView rootView;

    /**
     * All twenty-three arguments are matched by position and eleven of them are TextViews, so a
     * swap between two text parameters compiles without complaint yet puts, for example, the phone
     * view in the name field; callers must follow this exact order.
     */
    public ProfileBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnVoiceFeedback,
            @NonNull MaterialButton btnWriteFeedback, @NonNull MaterialCardView cardCoCreation,
            @NonNull MaterialCardView cardSubscription, @NonNull MaterialCardView cardUserProfile,
            @NonNull ImageView ivAvatar, @NonNull ImageView menuSettings,
            @NonNull LinearLayout rowInvite, @NonNull LinearLayout rowSubCoupons,
            @NonNull LinearLayout rowWechat, @NonNull TextView tvInviteHint,
            @NonNull TextView tvPunchDays, @NonNull TextView tvSubCardAction,
            @NonNull TextView tvSubCardCoupons, @NonNull TextView tvSubCardStatus,
            @NonNull TextView tvTodayOrders, @NonNull TextView tvTotalOrders,
            @NonNull TextView tvUserName, @NonNull TextView tvUserPhone,
            @NonNull TextView tvUserStatus, @NonNull TextView tvViewHistory,
            @NonNull View viewRedDot) {
        this.rootView = rootView;
        this.btnVoiceFeedback = btnVoiceFeedback;
        this.btnWriteFeedback = btnWriteFeedback;
        this.cardCoCreation = cardCoCreation;
        this.cardSubscription = cardSubscription;
        this.cardUserProfile = cardUserProfile;
        this.ivAvatar = ivAvatar;
        this.menuSettings = menuSettings;
        this.rowInvite = rowInvite;
        this.rowSubCoupons = rowSubCoupons;
        this.rowWechat = rowWechat;
        this.tvInviteHint = tvInviteHint;
        this.tvPunchDays = tvPunchDays;
        this.tvSubCardAction = tvSubCardAction;
        this.tvSubCardCoupons = tvSubCardCoupons;
        this.tvSubCardStatus = tvSubCardStatus;
        this.tvTodayOrders = tvTodayOrders;
        this.tvTotalOrders = tvTotalOrders;
        this.tvUserName = tvUserName;
        this.tvUserPhone = tvUserPhone;
        this.tvUserStatus = tvUserStatus;
        this.tvViewHistory = tvViewHistory;
        this.viewRedDot = viewRedDot;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
