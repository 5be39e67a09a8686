/*
 * Drives the ask tab of a signed-in MainActivity under Robolectric against one TestBackend that
 * every test in the class shares. A question is either typed or recorded, sent with the ask
 * button, and then checked through the answer TextView and the confirm button. Each test signs in
 * with a different phone number. startBackend must run before any test, and stopBackend runs once
 * after all of them.
 */
package com.elralio.aide.knowledge;

import static com.elralio.aide.Screens.view;
import static com.elralio.aide.feedback.FeedbackScreens.signedIn;
import static com.elralio.aide.feedback.FeedbackScreens.tab;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.orders.OrdersFlow;
import com.elralio.aide.ui.knowledge.AskFragment;
import com.elralio.aide.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AskTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** A rule the knowledge base lacks is confirmed with a screenshot; asked again, it is answered. */
    @Test
    public void questionIsAnsweredOnceItsRuleIsConfirmed() throws Exception {
        MainActivity main = signedIn(backend, "13800000041");
        AskFragment ask = (AskFragment) tab(main, ViewIds.nav_ask, AskFragment.class);
        TextView answer = (TextView) view(ask, ViewIds.tvAnswer);
        View confirm = view(ask, ViewIds.btnConfirm);
        ((EditText) view(ask, ViewIds.etQuestion)).setText("夜间订单的服务费怎么算？");
        view(ask, ViewIds.btnAsk).performClick();
        // Waiting for the confirm button first means the answer text below is read only after the
        // reply has been shown, not straight after the click.
        TestBackend.await("confirm offered", () -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("小蓝还没学到这条规则，请上传截图确认", answer.getText().toString());

        // The photo handed to the picker after confirm carries the rule title and its text as two
        // lines. The answer expected at the end is exactly those two lines joined by a newline.
        confirm.performClick();
        OrdersFlow.pickFromGallery(main, OrdersFlow.photo(main, "rule", "夜间服务费", "22点至次日6点加收20%"));
        TestBackend.await("confirmed", () -> confirm.getVisibility() == View.GONE);

        ((EditText) view(ask, ViewIds.etQuestion)).setText("夜间订单的服务费怎么算");
        // The question is asked again without its trailing question mark, so matching the
        // confirmed rule does not depend on identical wording.
        view(ask, ViewIds.btnAsk).performClick();
        TestBackend.await("answer", () -> answer.getText().toString().equals("夜间服务费\n22点至次日6点加收20%"));
    }

    /** A spoken question goes up as audio, comes back as text and is asked. */
    @Test
    public void voiceQuestionComesBackAsTextAndIsAsked() throws Exception {
        MainActivity main = signedIn(backend, "13800000043");
        // RECORD_AUDIO is granted before the first mic tap, so the tap can start recording. The
        // selected state checked next shows that recording began.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AskFragment ask = (AskFragment) tab(main, ViewIds.nav_ask, AskFragment.class);
        View mic = view(ask, ViewIds.btnMic);
        mic.performClick();
        assertEquals(true, mic.isSelected());
        // The microphone's place: the file being recorded holds the spoken words, which the backend
        // replacement reads back as the recognised text.
        Field voiceFile = AskFragment.class.getDeclaredField("voiceFile");
        // voiceFile is private to AskFragment, so it is reached by reflection. It is read between
        // the two taps, while the fragment holds the file being recorded.
        voiceFile.setAccessible(true);
        Files.write(((File) voiceFile.get(ask)).toPath(), "早高峰有补贴吗".getBytes(StandardCharsets.UTF_8));
        // The second tap stops recording. The file then holds the UTF-8 text written above, which
        // comes back as the recognised question.
        mic.performClick();

        TextView answer = (TextView) view(ask, ViewIds.tvAnswer);
        TestBackend.await("recognised", () -> ((EditText) view(ask, ViewIds.etQuestion)).getText().toString().equals("早高峰有补贴吗"));
        // The recognised text is also asked. No rule has been confirmed for this driver, so the
        // reply is the not-yet-learned message.
        TestBackend.await("answer", () -> answer.getText().toString().equals("小蓝还没学到这条规则，请上传截图确认"));
    }
}
