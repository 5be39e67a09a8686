/*
 * Plain holder for a screen made of a Toolbar and five TextViews under a LinearLayout root. It has
 * no inflate or bind method, so another component must locate these views and pass them to the
 * constructor, which stores each one unchanged in its matching final field.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class PersonalInfoCenterBinding {
    @NonNull
    public final Toolbar toolbarPersonalInfoCenter;
    @NonNull
    public final TextView tvContractDetail;
    @NonNull
    public final TextView tvInfoCorrect;
    @NonNull
    public final TextView tvInfoDelete;
    @NonNull
    public final TextView tvInfoQuery;
    @NonNull
    public final TextView tvInfoRevokeAuth;
    private final LinearLayout rootView;

    /**
     * All five text parameters share the TextView type, so the compiler cannot catch them being
     * passed in the wrong order; the expected order is the toolbar first, then contract, correct,
     * delete, query and revoke.
     */
    public PersonalInfoCenterBinding(@NonNull LinearLayout rootView,
                                    @NonNull Toolbar toolbarPersonalInfoCenter,
                                    @NonNull TextView tvContractDetail,
                                    @NonNull TextView tvInfoCorrect,
                                    @NonNull TextView tvInfoDelete,
                                    @NonNull TextView tvInfoQuery,
                                    @NonNull TextView tvInfoRevokeAuth) {
        this.rootView = rootView;
        this.toolbarPersonalInfoCenter = toolbarPersonalInfoCenter;
        this.tvContractDetail = tvContractDetail;
        this.tvInfoCorrect = tvInfoCorrect;
        this.tvInfoDelete = tvInfoDelete;
        this.tvInfoQuery = tvInfoQuery;
        this.tvInfoRevokeAuth = tvInfoRevokeAuth;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
