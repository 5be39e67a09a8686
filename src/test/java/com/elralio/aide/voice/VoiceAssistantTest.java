/*
 * Robolectric tests that drive the voice assistant the way a driver would, through VoiceScreens:
 * open signs in with a phone number and taps the main screen's voice button, and say feeds one
 * phrase to the recognizer and returns the answer shown. One backend is started before the class's
 * tests and stopped after all of them, so every test shares it, and each test signs in with its
 * own phone number. Orders and memories are written straight through the app's DAOs with
 * VoiceScreens.io, which runs the suspending call on the IO dispatcher and blocks until it
 * returns.
 */
package com.elralio.aide.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elralio.aide.Screens;
import com.elralio.aide.SingletonComponentImpl;
import com.elralio.aide.ViewIds;
import com.elralio.aide.TestBackend;
import com.elralio.aide.data.local.dao.CognitiveMemoryDao;
import com.elralio.aide.data.local.dao.ConversationDao;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.model.CognitiveMemory;
import com.elralio.aide.data.model.Conversation;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.service.ai.LlmService;
import com.elralio.aide.ui.voice.VoiceAssistantActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import backend.Backend;

/** The voice assistant, opened from the main screen's voice button. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** An order of today as recognition stores it: its time and the driver's income. */
    private static void saveOrderToday(int minutesAgo, String income) throws Exception {
        // Each order carries today's date, a time a few minutes back and the same string as both
        // income and amount; the assistant's daily sum must come from these rows.
        OrderDao dao = Screens.component().provideOrderDao();
        Order order = new Order();
        order.setOrderDate(LocalDate.now().toString());
        // The multiply is done in long: minutesAgo 2 gives 120000 ms before now.
        order.setOrderTime(System.currentTimeMillis() - minutesAgo * 60_000L);
        order.setDriverTotalIncome(income);
        order.setAmount(income);
        VoiceScreens.io((s, c) -> dao.insertOrder(order, c));
    }

    @Test
    public void todaysIncomeIsTheSumOfTodaysOrdersAndTheTalkIsStoredEncrypted() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000111");
        saveOrderToday(1, "35.50");
        saveOrderToday(2, "64.50");

        // say taps the mic twice around the spoken words and waits until the status line is back
        // to its idle prompt, so the answer is final when read.
        String answer = VoiceScreens.say(voice, "今天赚了多少");

        assertEquals("你: 今天赚了多少", VoiceScreens.text(voice, ViewIds.tvRecognized));
        // Two orders of 35.50 and 64.50 add up to 100.00, which the answer must show with two
        // decimals.
        assertTrue(answer, answer.contains("您今天上传了2单，总收入100.00元"));
        ConversationDao conversations = SingletonComponentImpl.provideConversationDao(Screens.component());
        // The driver's id is the one sign-in stored in shared preferences, and the row is looked
        // up by the income intent's name.
        List<Conversation> rows = VoiceScreens.io((s, c) -> conversations.getByIntent(VoiceScreens.driverUuid(), "QUERY_DAILY_INCOME", c));
        assertEquals(1, rows.size());
        // Neither the stored utterance nor the stored reply matches the plain text, showing that
        // both columns hold encrypted text.
        assertNotEquals("今天赚了多少", rows.get(0).getUserUtterance());
        assertTrue(!rows.get(0).getSystemResponse().contains("100.00"));
    }

    @Test
    public void routeQuestionAsksForWhatIsMissingTurnByTurn() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000112");
        String purpose = "您主要是想多赚钱，还是少空跑，或者有其他偏好？";

        // A route is a decision, so the question carries the safety filter's disclaimer.
        assertTrue(VoiceScreens.say(voice, "哪里单多").startsWith("助手: " + purpose + "\n\n以上建议"));
        // The next words belong to the open dialog: no slot was heard, so the same question comes
        // back instead of the answer for words the assistant doesn't understand.
        assertEquals("助手: " + purpose, VoiceScreens.say(voice, "随便吧"));
    }

    @Test
    public void onlyWordsNoRuleMatchesGoToTheLanguageModel() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000113");
        LlmService llm = (LlmService) SingletonComponentImpl.getLlmServiceProvider(Screens.component()).get();

        // A greeting is answered by a rule, so the model's monthly cost stays at zero.
        assertTrue(VoiceScreens.say(voice, "你好").length() > 4);
        assertEquals(0.0, llm.getMonthlyCost(), 0.0);

        String answer = VoiceScreens.say(voice, "帮我看看这个");
        // Words no rule matches are the only ones that reach the model, which is why the cost
        // rises only here.
        assertTrue(llm.getMonthlyCost() > 0.0);
        // The stand-in model's reply names no intent, so the words stay not understood.
        assertTrue(answer, answer.startsWith("助手: 抱歉，我没听明白"));
    }

    @Test
    public void unrecognizedSpeechFallsBackToTheCloudRecognizer() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000114");

        // Null leaves the offline engine without an utterance after its reset, so it recognizes
        // nothing.
        VoiceScreens.say(voice, null);

        // Offline recognition heard nothing, so the cloud recognizer (simulated while no cloud
        // service is configured) gave the text.
        assertEquals("你: 模拟识别结果", VoiceScreens.text(voice, ViewIds.tvRecognized));
    }

    @Test
    public void guideLeavesOutWhatTheDriverAlreadyUsed() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000117");
        CognitiveMemoryDao memories = SingletonComponentImpl.provideCognitiveMemoryDao(Screens.component());
        long now = System.currentTimeMillis();
        // A memory row for this driver tagged guide_appeal_used, with every timestamp set to now,
        // saved before the question so the guide finds it.
        CognitiveMemory used = new CognitiveMemory(0, VoiceScreens.driverUuid(), "guide", "guide_appeal_used", "申诉已使用",
                1.0, 1.0, 10, now, now, now, true, 0L, false, now);
        VoiceScreens.io((s, c) -> memories.insertOrUpdate(used, c));

        // The driver's memory (MemoryContextService.queryMemory) says appeals were used already.
        assertEquals("助手: 您已经熟悉了所有核心功能！如果需要帮助，随时对我说。", VoiceScreens.say(voice, "教我"));
    }

    @Test
    public void aPreferenceSaidOnceIsRememberedInALaterTalk() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000115");
        VoiceScreens.say(voice, "我不喜欢晚上出车");
        // The first talk is finished before a new assistant is built without the voice button's
        // intent, so the preference can only come from what was stored.
        voice.finish();

        VoiceAssistantActivity later = Robolectric.buildActivity(VoiceAssistantActivity.class).setup().get();
        assertEquals("助手: 我记得您：不喜欢晚上出车。需要修改或补充吗？", VoiceScreens.say(later, "我的偏好"));
    }

    @Test
    public void notLikingToGoToTheAirportIsRememberedAsADislike() throws Exception {
        VoiceAssistantActivity voice = VoiceScreens.open(backend, "13800000118");
        VoiceScreens.say(voice, "我不喜欢去机场");
        // Here the preference is asked for in the same talk, and the rule must file not liking the
        // airport as a dislike.
        assertEquals("助手: 我记得您：不喜欢去机场。需要修改或补充吗？", VoiceScreens.say(voice, "我的偏好"));
    }
}
