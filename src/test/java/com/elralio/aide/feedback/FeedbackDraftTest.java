/*
 * A Robolectric test writes feedback with a picture, stops the backend and submits, so the editor
 * must keep the text and picture as a draft. The draft is read straight from the view model's
 * FeedbackDraftDao while the test waits for it. Reopening the editor from the profile tab must
 * restore both text and picture. Removing the restored picture must also clear it from the stored
 * draft.
 */
package com.elralio.aide.feedback;

import static com.elralio.aide.Screens.shown;
import static com.elralio.aide.Screens.view;
import static com.elralio.aide.feedback.FeedbackScreens.signedIn;
import static com.elralio.aide.feedback.FeedbackScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.local.dao.FeedbackDraftDao;
import com.elralio.aide.data.model.FeedbackDraft;
import com.elralio.aide.ui.feedback.FeedbackEditFragment;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profile.ProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import backend.Backend;

/** Submitting while the backend is down keeps the text and pictures as a draft that the editor restores. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDraftTest {
    /**
     * Started once for the class; the test itself stops it partway through.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // The backend was already stopped inside the test, so teardown only clears the system
        // property named by BackendHost.SETTING.
        System.clearProperty(com.elralio.aide.data.remote.BackendHost.SETTING);
    }

    @Test
    public void submitWithBackendDownKeepsDraftRestoredNextTime() throws Exception {
        MainActivity main = signedIn(backend, "13800000031");
        ProfileFragment profile = (ProfileFragment) tab(main, ViewIds.nav_profile, ProfileFragment.class);
        view(profile, ViewIds.btnWriteFeedback).performClick();
        TestBackend.await("feedback editor", () -> shown(main, FeedbackEditFragment.class) != null);
        FeedbackEditFragment edit = shown(main, FeedbackEditFragment.class);
        ((EditText) view(edit, ViewIds.etContent)).setText("收车后收益没有刷新");
        view(edit, ViewIds.btnAddImage).performClick();
        FeedbackScreens.pickPicture(main, "shot.png");
        // The picture counts as uploaded once the image container shows one child; it must be
        // uploaded while the backend is still up.
        TestBackend.await("image uploaded", () -> ((ViewGroup) view(edit, ViewIds.llImageContainer)).getChildCount() == 1);
        // With the backend down, the submit below fails, and that failure is what should leave the
        // draft behind.
        backend.stop();
        view(edit, ViewIds.btnSubmit).performClick();
        FeedbackDraftDao drafts = edit.getViewModel().getFeedbackDraftDao();
        // Waits until the DAO returns a draft at all, which shows the failed submit saved one.
        TestBackend.await("draft kept", () -> latestDraft(drafts) != null);

        // System back leaves without the editor's own save-on-close.
        main.getOnBackPressedDispatcher().onBackPressed();
        TestBackend.await("editor closed", () -> shown(main, FeedbackEditFragment.class) == null);
        view(profile, ViewIds.btnWriteFeedback).performClick();
        TestBackend.await("editor again", () -> shown(main, FeedbackEditFragment.class) != null);
        FeedbackEditFragment again = shown(main, FeedbackEditFragment.class);
        TestBackend.await("draft restored",
                () -> "收车后收益没有刷新".equals(((EditText) view(again, ViewIds.etContent)).getText().toString()));
        ViewGroup images = (ViewGroup) view(again, ViewIds.llImageContainer);
        assertEquals(1, images.getChildCount());
        // The restored picture is back both as a view and as an entry in the fragment's image URL
        // list.
        assertEquals(1, again.getImageUrls().size());

        // The restored picture's corner mark takes it out of the feedback and of the draft.
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, images.getChildCount());
        assertTrue(again.getImageUrls().isEmpty());
        // The draft stored in the DAO loses the picture too, and its local paths become an empty
        // string.
        TestBackend.await("draft without the picture", () -> "".equals(latestDraft(drafts).getImageLocalPaths()));
    }

    /**
     * Reads the draft stored under the key "current", running the suspend DAO call blocking on the
     * caller's thread.
     */
    private static FeedbackDraft latestDraft(FeedbackDraftDao drafts) {
        try {
            return (FeedbackDraft) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> drafts.getLatestDraft("current", cont));
        } catch (InterruptedException e) {
            // An interrupt is turned into an AssertionError, so callers such as the await
            // conditions need not declare a checked exception.
            throw new AssertionError(e);
        }
    }
}
