/*
 * Robolectric tests run the feedback flows on the main screen against a test backend shared across
 * the class. Each test signs a new phone in through FeedbackScreens and reaches the profile tab by
 * way of the ask tab. From there one test submits feedback with a picture, finds it under history
 * and detail, and watches the profile's red dot appear and clear. The other two check that blank
 * feedback is refused before it is sent, and that clicks on the co-creation card reach the backend
 * as tracked events.
 */
package com.elralio.aide.feedback;

import static com.elralio.aide.Screens.shown;
import static com.elralio.aide.Screens.view;
import static com.elralio.aide.feedback.FeedbackScreens.pickPicture;
import static com.elralio.aide.feedback.FeedbackScreens.signedIn;
import static com.elralio.aide.feedback.FeedbackScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.feedback.FeedbackDetailFragment;
import com.elralio.aide.ui.feedback.FeedbackEditFragment;
import com.elralio.aide.ui.feedback.FeedbackHistoryFragment;
import com.elralio.aide.ui.knowledge.AskFragment;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profile.ProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.FeedbackRoutes;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /**
     * Returns the profile fragment that the tab shows after the switch away and back, not one kept
     * from earlier.
     */
    private static ProfileFragment profile(MainActivity main) throws Exception {
        // Leaving the tab and coming back shows the profile afresh, as a driver would see it.
        tab(main, ViewIds.nav_ask, AskFragment.class);
        return (ProfileFragment) tab(main, ViewIds.nav_profile, ProfileFragment.class);
    }

    @Test
    public void feedbackWithImageIsSubmittedThenReadInHistoryAndDetail() throws Exception {
        MainActivity main = signedIn(backend, "13800000021");
        ProfileFragment profile = profile(main);
        view(profile, ViewIds.btnWriteFeedback).performClick();
        TestBackend.await("feedback editor", () -> shown(main, FeedbackEditFragment.class) != null);
        FeedbackEditFragment edit = shown(main, FeedbackEditFragment.class);
        ((EditText) view(edit, ViewIds.etContent)).setText("接单页面偶尔卡住不动");
        view(edit, ViewIds.btnAddImage).performClick();
        pickPicture(main, "shot.png");
        ViewGroup images = (ViewGroup) view(edit, ViewIds.llImageContainer);
        TestBackend.await("image uploaded", () -> images.getChildCount() == 1);
        view(edit, ViewIds.btnSubmit).performClick();
        // A successful submit closes the editor, and the success toast confirms that it was not
        // closed another way.
        TestBackend.await("submitted", () -> shown(main, FeedbackEditFragment.class) == null);
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        ProfileFragment withReply = profile(main);
        // After the submit the profile shows the red dot for the reply the backend attached to the
        // feedback.
        TestBackend.await("red dot", () -> view(withReply, ViewIds.viewRedDot).getVisibility() == View.VISIBLE);
        view(withReply, ViewIds.tvViewHistory).performClick();
        TestBackend.await("history", () -> shown(main, FeedbackHistoryFragment.class) != null);
        RecyclerView list = (RecyclerView) view(shown(main, FeedbackHistoryFragment.class), ViewIds.rvFeedbacks);
        TestBackend.await("history rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its rows only in layout, so the list is measured and laid out at a
        // fixed 1080 by 1920 before the first row is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        TestBackend.await("detail", () -> shown(main, FeedbackDetailFragment.class) != null);
        FeedbackDetailFragment detail = shown(main, FeedbackDetailFragment.class);
        TestBackend.await("detail content", () -> "接单页面偶尔卡住不动".equals(((TextView) view(detail, ViewIds.tvContent)).getText().toString()));
        assertEquals(1, ((ViewGroup) view(detail, ViewIds.llImages)).getChildCount());
        // One picture and one reply are shown, matching the one image uploaded and the reply
        // behind the red dot.
        assertEquals(1, ((ViewGroup) view(detail, ViewIds.llReplies)).getChildCount());

        // The first back leaves the detail screen and the second leaves history, so the profile is
        // reached again.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        ProfileFragment afterRead = profile(main);
        // Opening the detail marked the reply as read, so the red dot must be gone.
        TestBackend.await("red dot cleared", () -> view(afterRead, ViewIds.viewRedDot).getVisibility() == View.GONE);
    }

    @Test
    public void emptyFeedbackIsRefusedByTheAppsCheck() throws Exception {
        MainActivity main = signedIn(backend, "13800000022");
        view(profile(main), ViewIds.btnWriteFeedback).performClick();
        TestBackend.await("feedback editor", () -> shown(main, FeedbackEditFragment.class) != null);
        FeedbackEditFragment edit = shown(main, FeedbackEditFragment.class);
        ((EditText) view(edit, ViewIds.etContent)).setText("   ");
        view(edit, ViewIds.btnSubmit).performClick();
        TestBackend.await("check", () -> "请先写下反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit leaves the editor open.
        assertNotNull(shown(main, FeedbackEditFragment.class));
    }

    @Test
    public void trackedEventsReachTheBackendInBatches() throws Exception {
        MainActivity main = signedIn(backend, "13800000023");
        ProfileFragment profile = profile(main);
        // Ten clicks on the co-creation card each record a tracked event.
        for (int i = 0; i < 10; i++) {
            view(profile, ViewIds.cardCoCreation).performClick();
        }
        // Passes once the backend has received an event named feedback_entry_click in any batch.
        TestBackend.await("events sent", () -> FeedbackRoutes.eventNames(backend).contains("feedback_entry_click"));
    }
}
