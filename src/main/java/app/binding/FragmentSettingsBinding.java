/*
 * Inflates or wraps the settings screen's layout and exposes its 29 child views as typed final
 * fields. inflate builds the view tree and hands it to bind. bind finds each child by id in a
 * fixed order, stops at the first one that is absent, and passes the root and the found views to
 * the private constructor. The constructor casts each view by its array position. The id order in
 * bind and the indices in the constructor form one contract: reordering either side alone assigns
 * views to the wrong fields or throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

/**
 * View binding for fragment_settings, used by SettingsFragment: the toolbar, the reminder switches,
 * the model API fields and the rows of the settings list.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout rather than ViewBinding's View, so callers get the
     * narrower type without casting.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnResetQwenvlConfig;
    @NonNull
    public final Button btnSaveQwenvlConfig;
    @NonNull
    public final EditText etQwenvlApiKey;
    @NonNull
    public final EditText etQwenvlBaseUrl;
    @NonNull
    public final EditText etQwenvlWorkspaceId;
    @NonNull
    public final ImageView ivCardBArrow;
    @NonNull
    public final LinearLayout layoutCardBContent;
    @NonNull
    public final SwitchCompat switchActivityReminder;
    @NonNull
    public final SwitchCompat switchEmptyRateReminder;
    @NonNull
    public final SwitchCompat switchGoalReminder;
    @NonNull
    public final SwitchCompat switchHighEarningReminder;
    @NonNull
    public final SwitchCompat switchHotspotReminder;
    @NonNull
    public final Toolbar toolbarSettings;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvCardBTitle;
    @NonNull
    public final TextView tvChangePhone;
    @NonNull
    public final TextView tvCheckUpdate;
    @NonNull
    public final TextView tvContactUs;
    @NonNull
    public final TextView tvDeviceManager;
    @NonNull
    public final TextView tvIcpNumber;
    @NonNull
    public final TextView tvLogout;
    @NonNull
    public final TextView tvMyProfile;
    @NonNull
    public final TextView tvOpenSourceLicenses;
    @NonNull
    public final TextView tvPermission;
    @NonNull
    public final TextView tvPersonalInfoCenter;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvRevokeAuth;
    @NonNull
    public final TextView tvThirdPartySharing;
    @NonNull
    public final TextView tvUserService;

    /**
     * Takes the views as one array rather than one parameter each. v must hold at least 29 entries
     * in bind's id order; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull View[] v) {
        this.rootView = rootView;
        this.btnResetQwenvlConfig = (Button) v[0];
        this.btnSaveQwenvlConfig = (Button) v[1];
        this.etQwenvlApiKey = (EditText) v[2];
        this.etQwenvlBaseUrl = (EditText) v[3];
        this.etQwenvlWorkspaceId = (EditText) v[4];
        this.ivCardBArrow = (ImageView) v[5];
        this.layoutCardBContent = (LinearLayout) v[6];
        this.switchActivityReminder = (SwitchCompat) v[7];
        this.switchEmptyRateReminder = (SwitchCompat) v[8];
        this.switchGoalReminder = (SwitchCompat) v[9];
        this.switchHighEarningReminder = (SwitchCompat) v[10];
        this.switchHotspotReminder = (SwitchCompat) v[11];
        // Index 12 must be the androidx.appcompat Toolbar; a platform Toolbar at that id fails
        // this cast.
        this.toolbarSettings = (Toolbar) v[12];
        this.tvAppVersion = (TextView) v[13];
        this.tvCardBTitle = (TextView) v[14];
        this.tvChangePhone = (TextView) v[15];
        this.tvCheckUpdate = (TextView) v[16];
        this.tvContactUs = (TextView) v[17];
        this.tvDeviceManager = (TextView) v[18];
        this.tvIcpNumber = (TextView) v[19];
        this.tvLogout = (TextView) v[20];
        this.tvMyProfile = (TextView) v[21];
        this.tvOpenSourceLicenses = (TextView) v[22];
        this.tvPermission = (TextView) v[23];
        this.tvPersonalInfoCenter = (TextView) v[24];
        this.tvPrivacy = (TextView) v[25];
        this.tvRevokeAuth = (TextView) v[26];
        this.tvThirdPartySharing = (TextView) v[27];
        this.tvUserService = (TextView) v[28];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, even when attachToParent is true, so parent only
        // supplies layout parameters for the root. Attaching is done separately below so that bind
        // receives the inflated root itself, rather than the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(LayoutIds.fragment_settings, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // The order of this array is the constructor's index order: btnResetQwenvlConfig is index
        // 0 and tvUserService is index 28.
        int[] ids = {
                ViewIds.btnResetQwenvlConfig, ViewIds.btnSaveQwenvlConfig, ViewIds.etQwenvlApiKey,
                ViewIds.etQwenvlBaseUrl, ViewIds.etQwenvlWorkspaceId, ViewIds.ivCardBArrow,
                ViewIds.layoutCardBContent, ViewIds.switchActivityReminder,
                ViewIds.switchEmptyRateReminder, ViewIds.switchGoalReminder,
                ViewIds.switchHighEarningReminder, ViewIds.switchHotspotReminder,
                ViewIds.toolbarSettings, ViewIds.tvAppVersion, ViewIds.tvCardBTitle,
                ViewIds.tvChangePhone, ViewIds.tvCheckUpdate, ViewIds.tvContactUs,
                ViewIds.tvDeviceManager, ViewIds.tvIcpNumber, ViewIds.tvLogout, ViewIds.tvMyProfile,
                ViewIds.tvOpenSourceLicenses, ViewIds.tvPermission, ViewIds.tvPersonalInfoCenter,
                ViewIds.tvPrivacy, ViewIds.tvRevokeAuth, ViewIds.tvThirdPartySharing,
                ViewIds.tvUserService};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches below rootView. The loop ends at the first null, so with two missing views
            // only the earlier one in this array is reported.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message carries the full resource name, so the absent id can be read from a
                // crash log.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException even after every
        // child was found.
        return new FragmentSettingsBinding((LinearLayout) rootView, views);
    }
}
