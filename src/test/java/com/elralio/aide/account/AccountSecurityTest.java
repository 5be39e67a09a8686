/*
 * Drives account security flows from start to end against one test backend shared by the whole
 * class: changing the bound phone from settings, removing another device in the device manager,
 * and the forced logout when another device removes this one. The app runs under Robolectric and
 * reaches each screen through AccountScreens: login, then the profile tab, then settings. A second
 * device is an OtherPhone that calls the backend over HTTP with its own token. The backend keeps
 * its state across tests, so each test signs in a phone number no other test uses, which keeps
 * codes, accounts and device lists apart.
 */
package com.elralio.aide.account;

import static com.elralio.aide.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.service.sync.DeviceWebSocketService;
import com.elralio.aide.ui.auth.LoginActivity;
import com.elralio.aide.ui.device.DeviceManagerActivity;
import com.elralio.aide.ui.device.DeviceRemovedDialogActivity;
import com.elralio.aide.ui.settings.ChangePhoneActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.DeviceFingerprint;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * Started before the first test and stopped after the last, so accounts, codes and devices
     * created by one test are still there for the next.
     */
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
     * Reads the phone the app stored locally, or null if none is stored; the tests compare it with
     * the masked form (first three digits, four stars, last four), so the check is on what the app
     * kept, not on what the backend holds.
     */
    private static String phoneInPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getString("phone", null);
    }

    /**
     * Signs in, opens profile and then settings, taps the change-phone row and builds the activity
     * that tap started; open throws an AssertionError if no ChangePhoneActivity was started.
     */
    private static ChangePhoneActivity changePhone(String phone) throws Exception {
        Activity main = AccountScreens.signedIn(backend, phone);
        // The cast is needed because the signed-in screen is held as a plain Activity here.
        view(AccountScreens.settings(AccountScreens.profileTab((com.elralio.aide.ui.main.MainActivity) main)), ViewIds.tvChangePhone).performClick();
        return AccountScreens.open(ChangePhoneActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void boundPhoneIsChangedWithTheNewPhonesCode() throws Exception {
        // Before anything is typed, the screen must show the current number masked.
        ChangePhoneActivity change = changePhone("13800000024");
        assertEquals("当前绑定：138****0024", ((TextView) change.findViewById(ViewIds.tvCurrentPhone)).getText().toString());
        type(change, ViewIds.etNewPhone, "13900000024");
        change.findViewById(ViewIds.btnGetVerifyCode).performClick();
        // The code is read only after the backend has issued one for the new number and the button
        // has been disabled by its countdown, so the code typed is the one this click asked for.
        TestBackend.await("code sent", () -> backend.lastCode("13900000024") != null);
        TestBackend.await("countdown", () -> !change.findViewById(ViewIds.btnGetVerifyCode).isEnabled());
        type(change, ViewIds.etVerifyCode, backend.lastCode("13900000024"));
        change.findViewById(ViewIds.btnConfirmChange).performClick();
        // On success the activity finishes itself; the toast and the masked phone in preferences
        // confirm the change was applied locally.
        TestBackend.await("changed", change::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("139****0024", phoneInPrefs());

        // The account now signs in with the new phone: another phone of the driver is not a new user.
        JsonObject again = new OtherPhone(backend).verify("13900000024", "fp-new-phone", "Pad");
        // A new-user flag of false means the new number signs in to the existing account instead
        // of creating another one.
        assertEquals("false", again.get("isNewUser").getAsString());
    }

    @Test
    public void malformedPhoneAndWrongCodeChangeNothing() throws Exception {
        ChangePhoneActivity change = changePhone("13800000124");
        // Ten digits, one short: the format check rejects it with a toast before any request, so
        // the backend has no code for it.
        type(change, ViewIds.etNewPhone, "1390000012");
        change.findViewById(ViewIds.btnGetVerifyCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode("1390000012"));

        type(change, ViewIds.etNewPhone, "13900000124");
        // This code was never issued. The wait is on the error toast because the answer arrives
        // asynchronously; afterwards the screen must still be open and the stored phone unchanged.
        type(change, ViewIds.etVerifyCode, "000000");
        change.findViewById(ViewIds.btnConfirmChange).performClick();
        TestBackend.await("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("138****0124", phoneInPrefs());
    }

    @Test
    public void deviceManagerRemovesTheDriversOtherPhone() throws Exception {
        // The tablet signs in before this phone, and the test reads row 0 as the tablet, so it
        // relies on the list keeping sign-in order.
        OtherPhone tablet = new OtherPhone(backend).signIn("13800000026", "fp-tablet", "Pad Pro");
        Activity main = AccountScreens.signedIn(backend, "13800000026");
        view(AccountScreens.settings(AccountScreens.profileTab((com.elralio.aide.ui.main.MainActivity) main)), ViewIds.tvDeviceManager).performClick();
        DeviceManagerActivity manager = AccountScreens.open(DeviceManagerActivity.class);
        RecyclerView list = manager.findViewById(ViewIds.rvDevices);
        TestBackend.await("two devices", () -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its rows only after a measure and layout pass; without this pass
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View tabletRow = list.getChildAt(0);
        assertEquals("设备型号: Pad Pro", ((TextView) tabletRow.findViewById(ViewIds.tvDeviceModel)).getText().toString());

        // Removing asks for confirmation first; the dialog's positive button confirms.
        tabletRow.findViewById(ViewIds.btnRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await("one device", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("已移除", ShadowToast.getTextOfLatestToast());
        // Checked from the tablet's side as well: the backend itself now lists one device, not
        // only the app's list.
        assertEquals(1, tablet.call("GET", "api/v1/devices", null).getAsJsonArray("data").size());
    }

    @Test
    public void phoneRemovedElsewhereIsToldAndLoggedOut() throws Exception {
        // This phone signs in first and the tablet second, on the same number, so the account has
        // two devices.
        AccountScreens.signedIn(backend, "13800000126");
        OtherPhone tablet = new OtherPhone(backend).signIn("13800000126", "fp-tablet", "Pad Air");
        // The device socket that login starts.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by hand so the app holds a socket; the wait makes sure the
        // removal push can reach the app before the delete is sent.
        Robolectric.buildService(DeviceWebSocketService.class).create();
        String fingerprint = DeviceFingerprint.getDeviceFingerprint(app);
        TestBackend.await("socket open", () -> backend.socketOpen(fingerprint));

        // Stays -1 if no listed device carries this phone's fingerprint.
        long id = -1;
        for (JsonElement d : tablet.call("GET", "api/v1/devices", null).getAsJsonArray("data")) {
            if (fingerprint.equals(d.getAsJsonObject().get("deviceFingerprint").getAsString())) {
                id = d.getAsJsonObject().get("id").getAsLong();
            }
        }
        tablet.call("DELETE", "api/v1/devices/" + id, null);
        // A one-element array lets the lambda hand out the intent it matched; started consumes
        // every intent it passes over, so the match has to be kept the moment it is seen.
        Intent[] pushed = new Intent[1];
        TestBackend.await("told", () -> (pushed[0] = AccountScreens.started(DeviceRemovedDialogActivity.class)) != null);
        // Building the activity from the pushed intent shows the alert that names the removing
        // device's model.
        Robolectric.buildActivity(DeviceRemovedDialogActivity.class, pushed[0]).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前设备已被设备 Pad Air 移除"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the button posted, so the login start and the preference write are done
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertNotNull(AccountScreens.started(LoginActivity.class));
        // The default is true, so a missing key fails; only an explicit false written by the
        // logout passes.
        assertFalse(app.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getBoolean("logged_in", true));
    }
}
