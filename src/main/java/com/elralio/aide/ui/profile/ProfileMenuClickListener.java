/*
 * Handles the profile screen's menu clicks, choosing among eight actions by an integer fixed at
 * construction. Most actions either push a fragment over android.R.id.content through the parent
 * fragment manager or start an activity from the fragment's context; the write and voice feedback
 * entries log analytics events first. The fragment must be attached when a click arrives, since
 * each path calls requireContext or getParentFragmentManager.
 */
package com.elralio.aide.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elralio.aide.service.feedback.AnalyticsService;
import com.elralio.aide.ui.feedback.FeedbackEditFragment;
import com.elralio.aide.ui.feedback.FeedbackHistoryFragment;
import com.elralio.aide.ui.settings.SettingsFragment;
import com.elralio.aide.ui.subscription.SubscriptionActivity;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileMenuClickListener implements View.OnClickListener {

    /**
     * Codes: 0 settings, 1 personal home, 2 subscription, 3 invite, 4 QR sheet, 5 write feedback,
     * 6 voice feedback; any other value opens feedback history.
     */
    public final int action;
    public final ProfileFragment fragment;

    public ProfileMenuClickListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Fails fast with an exception when the fragment is null, before any navigation
                // begins.
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                androidx.fragment.app.FragmentManager fragmentManager = profileFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment sits in the content container and adds the new
                // screen, and addToBackStack lets Back undo it and return to the profile. commit
                // is scheduled rather than immediate, and it throws if the host has already saved
                // its state.
                transaction.replace(android.R.id.content, new SettingsFragment(), null);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // Launches from the fragment itself, while the subscription entry launches from
                // the fragment's context.
                profileFragment.startActivity(new Intent(profileFragment.requireContext(), (Class<?>) PersonalHomeActivity.class));
                break;
            case 2:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Context context = profileFragment.requireContext();
                context.startActivity(new Intent(context, (Class<?>) SubscriptionActivity.class));
                break;
            case 3:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                androidx.fragment.app.FragmentManager fragmentManager2 = profileFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                transaction2.replace(android.R.id.content, new InviteFragment(), null);
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Context context2 = profileFragment.requireContext();
                // Shows the QR sheet from ProfileViewFactory without any back-stack change.
                ProfileViewFactory.showWechatQrSheet(context2);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // The event is logged before the transaction, so it is recorded even if the commit
                // later throws.
                AnalyticsService.INSTANCE.track("feedback_write_click", MapsKt.emptyMap());
                androidx.fragment.app.FragmentManager fragmentManager3 = profileFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                transaction3.replace(android.R.id.content, new FeedbackEditFragment(), null);
                transaction3.addToBackStack(null);
                transaction3.commit();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                AnalyticsService.INSTANCE.track("feedback_voice_click", MapsKt.emptyMap());
                // Only logs and shows a short toast; no screen opens for this entry.
                Toast.makeText(profileFragment.requireContext(), "语音反馈功能即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Reached by 7 and by any unlisted value; it opens feedback history without
                // logging an event.
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                androidx.fragment.app.FragmentManager fragmentManager4 = profileFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                transaction4.replace(android.R.id.content, new FeedbackHistoryFragment(), null);
                transaction4.addToBackStack(null);
                transaction4.commit();
                break;
        }
    }
}
