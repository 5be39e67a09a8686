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
import com.elralio.aide.ui.subscription.SubscriptionActivityCompanion;

import kotlin.jvm.internal.Intrinsics;

import maps.MapFactory;

/**
 * One listener serves every profile menu row. The int passed in picks the branch, so row wiring
 * and case numbers must stay in step.
 */
public final class ProfileMenuClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileFragment fragment;

    public ProfileMenuClickListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        // Any value outside 0 to 6 falls to the default branch and opens feedback history, so an
        // unknown action id still navigates.
        switch (this.action) {
            case 0:
                ProfileCompanion companion = ProfileFragment.Companion;
                // Each branch fails fast here if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // Cases 0, 3, 5 and the default repeat the same transaction on
                // android.R.id.content with a fresh fragment instance, so a change to one should
                // be made to all four.
                androidx.fragment.app.l1_2 fragmentManager = profileFragment.q();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.e(android.R.id.content, new SettingsFragment(), null);
                transaction.c();
                transaction.g(false);
                break;
            case 1:
                ProfileCompanion companion2 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                profileFragment.o0(new Intent(profileFragment.i0(), (Class<?>) PersonalHomeActivity.class));
                break;
            case 2:
                ProfileCompanion companion3 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                SubscriptionActivityCompanion companion4 = SubscriptionActivity.Companion;
                Context context = profileFragment.i0();
                companion4.getClass();
                // Launches from the fragment's context. The fragment must be attached when clicked
                // or the context lookup fails.
                context.startActivity(new Intent(context, (Class<?>) SubscriptionActivity.class));
                break;
            case 3:
                ProfileCompanion companion5 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                androidx.fragment.app.l1_2 fragmentManager2 = profileFragment.q();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager2);
                transaction2.e(android.R.id.content, new InviteFragment(), null);
                transaction2.c();
                transaction2.g(false);
                break;
            case 4:
                ProfileCompanion companion6 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                ProfileViewFactory viewFactory = ProfileViewFactory.INSTANCE;
                Context context2 = profileFragment.i0();
                viewFactory.getClass();
                ProfileViewFactory.showWechatQrSheet(context2);
                break;
            case 5:
                ProfileCompanion companion7 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                AnalyticsService companion8 = AnalyticsService.INSTANCE;
                companion8.getClass();
                // The click is tracked before the transaction is built, so the event is already
                // sent even if opening the editor throws.
                AnalyticsService.track("feedback_write_click", MapFactory.emptyMap());
                androidx.fragment.app.l1_2 fragmentManager3 = profileFragment.q();
                androidx.fragment.app.a_2 transaction3 = new androidx.fragment.app.a_2(fragmentManager3);
                transaction3.e(android.R.id.content, new FeedbackEditFragment(), null);
                transaction3.c();
                transaction3.g(false);
                break;
            case 6:
                ProfileCompanion companion9 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                AnalyticsService companion10 = AnalyticsService.INSTANCE;
                companion10.getClass();
                // There is no voice feedback screen. The click is still tracked, then a short
                // toast is shown (0 is Toast.LENGTH_SHORT).
                AnalyticsService.track("feedback_voice_click", MapFactory.emptyMap());
                Toast.makeText(profileFragment.i0(), "语音反馈功能即将上线，敬请期待", 0).show();
                break;
            default:
                ProfileCompanion companion11 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                androidx.fragment.app.l1_2 fragmentManager4 = profileFragment.q();
                androidx.fragment.app.a_2 transaction4 = new androidx.fragment.app.a_2(fragmentManager4);
                transaction4.e(android.R.id.content, new FeedbackHistoryFragment(), null);
                transaction4.c();
                transaction4.g(false);
                break;
        }
    }
}
