package com.elralio.aide.knowledge;

import static com.elralio.aide.feedback.FeedbackScreens.pickPicture;
import static com.elralio.aide.feedback.FeedbackScreens.signedIn;
import static com.elralio.aide.feedback.FeedbackScreens.tab;
import static com.elralio.aide.feedback.FeedbackScreens.view;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.knowledge.AskFragment;
import com.elralio.aide.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        TestBackend.await("confirm offered", () -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("小蓝还没学到这条规则，请上传截图确认", answer.getText().toString());

        confirm.performClick();
        pickPicture(main, "rule.png");
        TestBackend.await("confirmed", () -> confirm.getVisibility() == View.GONE);

        ((EditText) view(ask, ViewIds.etQuestion)).setText("夜间订单的服务费怎么算");
        view(ask, ViewIds.btnAsk).performClick();
        TestBackend.await("answer", () -> answer.getText().toString().startsWith("夜间订单的服务费怎么算？：以你确认的截图为准"));
    }
}
