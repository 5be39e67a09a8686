/*
 * Holds direct references to the views of a phone-number change screen under its LinearLayout
 * root: a current-number label, two text inputs, a toolbar and two buttons. It has no lookup or
 * inflation of its own, so whoever constructs it must supply every view already found.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ChangePhoneBinding {
    @NonNull
    public final MaterialButton btnConfirmChange;
    @NonNull
    public final MaterialButton btnGetVerifyCode;
    @NonNull
    public final TextInputEditText etNewPhone;
    @NonNull
    public final TextInputEditText etVerifyCode;
    @NonNull
    public final Toolbar toolbarChangePhone;
    @NonNull
    public final TextView tvCurrentPhone;
    /**
     * Root container, kept private and reachable only through getRootView.
     */
    private final LinearLayout rootView;

    /**
     * Stores each argument as given; the NonNull annotations are the only guard, and nothing here
     * checks for null.
     */
    public ChangePhoneBinding(@NonNull LinearLayout rootView,
                             @NonNull MaterialButton btnConfirmChange,
                             @NonNull MaterialButton btnGetVerifyCode,
                             @NonNull TextInputEditText etNewPhone,
                             @NonNull TextInputEditText etVerifyCode,
                             @NonNull Toolbar toolbarChangePhone,
                             @NonNull TextView tvCurrentPhone) {
        this.rootView = rootView;
        this.btnConfirmChange = btnConfirmChange;
        this.btnGetVerifyCode = btnGetVerifyCode;
        this.etNewPhone = etNewPhone;
        this.etVerifyCode = etVerifyCode;
        this.toolbarChangePhone = toolbarChangePhone;
        this.tvCurrentPhone = tvCurrentPhone;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
