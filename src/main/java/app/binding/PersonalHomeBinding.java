/*
 * Plain holder pairing a LinearLayout root with its single Toolbar; the constructor stores both,
 * and getRootView returns the root.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class PersonalHomeBinding {
    @NonNull
    public final Toolbar toolbarPersonalHome;
    private final LinearLayout rootView;

    public PersonalHomeBinding(@NonNull LinearLayout rootView,
                              @NonNull Toolbar toolbarPersonalHome) {
        this.rootView = rootView;
        this.toolbarPersonalHome = toolbarPersonalHome;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

}
