/*
 * Covers creating reservations from the order tab. It opens CreateReservationActivity through the
 * function sheet and the reservation list, then submits a valid time, no time, a time the server
 * cannot read, or a screenshot. openCreate signs in afresh through MapsFlow for each test, using a
 * different number each time. The checks read Robolectric's alarm, toast, and dialog shadows, plus
 * the server's reservation count through MapRoutes. millis converts a local time into the epoch
 * milliseconds that alarm trigger times are compared in.
 */
package com.elralio.aide.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.orders.OrdersFlow;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.order.OrderRecognitionFragment;
import com.elralio.aide.ui.reservation.CreateReservationActivity;
import com.elralio.aide.ui.reservation.ReservationListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.MapRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** The order tab's 功能 sheet → 预约单 → the list's + button. */
    private static CreateReservationActivity openCreate(String phone) throws Exception {
        MainActivity main = MapsFlow.signInToMain(backend, phone);
        // The order tab fragment must exist and have its view inflated before its plus button can
        // be clicked.
        TestBackend.await("order tab", () -> Screens.fragment(main, OrderRecognitionFragment.class) != null
                && Screens.fragment(main, OrderRecognitionFragment.class).getView() != null);
        Screens.fragment(main, OrderRecognitionFragment.class).requireView().findViewById(ViewIds.ivPlus).performClick();
        // Idling the main looper lets the function sheet appear, so getLatestDialog returns it.
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(com.elralio.aide.R.id.menuReservation).performClick();
        ReservationListActivity list = Screens.follow(main, ReservationListActivity.class);
        list.findViewById(ViewIds.fabCreate).performClick();
        return Screens.follow(list, CreateReservationActivity.class);
    }

    @Test
    public void reservationTwoHoursAheadSetsBothRemindersAndOneFires() throws Exception {
        CreateReservationActivity create = openCreate("13800000093");
        // The driver allowed exact alarms in the system settings.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Two hours ten minutes ahead, cut to the whole minute, keeps both reminders in the future
        // and gives text without seconds for the field. For example, 09:03:41 now gives 11:13,
        // with reminders at 09:13 and 10:43.
        LocalDateTime at = LocalDateTime.now().plusHours(2).plusMinutes(10).truncatedTo(ChronoUnit.MINUTES);
        ((EditText) create.findViewById(ViewIds.etReservationTime)).setText(at.toString());
        ((EditText) create.findViewById(ViewIds.etStartPoint)).setText("春熙路");
        ((EditText) create.findViewById(ViewIds.etEndPoint)).setText("双流机场");
        ((EditText) create.findViewById(ViewIds.etRawText)).setText("明早接机");
        create.findViewById(ViewIds.btnCreate).performClick();
        TestBackend.await("created", create::isFinishing);

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        // Trigger times are sorted before the comparison, so the order in which alarms were set
        // does not matter. Exactly these two must be present, no more.
        assertEquals(List.of(millis(at.minusHours(2)), millis(at.minusMinutes(30))),
                set.stream().map(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).sorted().collect(Collectors.toList()));
        assertTrue(set.stream().allMatch(a -> a.type == AlarmManager.RTC_WAKEUP));

        // The 2-hour reminder goes off: the receiver in the manifest shows it.
        set.stream().filter(a -> a.getTriggerAtMs() == millis(at.minusHours(2))).findFirst().get().operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals("2小时后提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reservationWithoutATimeIsRefused() throws Exception {
        CreateReservationActivity create = openCreate("13800000094");
        // The count is taken before the tap, so the check below shows this refusal added nothing,
        // whatever earlier tests stored.
        int held = MapRoutes.reservationCount(backend);
        ((EditText) create.findViewById(ViewIds.etRawText)).setText("明早接机");
        create.findViewById(ViewIds.btnCreate).performClick();
        // No await is used here. Idling the main looper is enough before the refusal toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入预约时间", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(held, MapRoutes.reservationCount(backend));
    }

    @Test
    public void aTimeTheServerCannotReadIsRefusedEachTimeItIsSent() throws Exception {
        CreateReservationActivity create = openCreate("13800000096");
        ((EditText) create.findViewById(ViewIds.etReservationTime)).setText("明早八点");
        // The expected toast is the app's failure prefix followed by the server's message,
        // including its time-format example.
        String refused = "创建失败: 预约时间格式不对，应为 2026-01-01T08:30";
        for (int attempt = 1; attempt <= 2; attempt++) {
            // Toasts are cleared before each attempt, so the second refusal has to produce a new
            // toast rather than match the first.
            ShadowToast.reset();
            create.findViewById(ViewIds.btnCreate).performClick();
            TestBackend.await("refusal " + attempt, () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(create.isFinishing());
    }

    @Test
    public void screenshotFillsStartAndEnd() throws Exception {
        CreateReservationActivity create = openCreate("13800000095");
        create.findViewById(ViewIds.btnScreenshot).performClick();
        // The screenshot button starts an activity for a result. Answering it with RESULT_OK and a
        // generated photo uri feeds that image back to the form.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(OrdersFlow.photo(create, "reservation", "预约单 明天 08:30", "起点 天府广场", "终点 双流机场")));
        // The end-point field filling in marks that recognition has returned. The start point is
        // then checked as well.
        TestBackend.await("points", () -> ((EditText) create.findViewById(ViewIds.etEndPoint)).getText().length() > 0);
        assertEquals("天府广场", ((EditText) create.findViewById(ViewIds.etStartPoint)).getText().toString());
        assertEquals("双流机场", ((EditText) create.findViewById(ViewIds.etEndPoint)).getText().toString());
    }

    /**
     * Interprets the local time in the JVM's default zone.
     */
    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
