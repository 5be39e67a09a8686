/*
 * Checks what the profile tab and the pages it opens show for a signed-in driver: order counts
 * from the local database, the driver card and subscription card, binding an invite code, the
 * earnings poster saved to the gallery and shared, and the contract terms in the personal info
 * centre. One backend serves the class, and each test uses its own phone number. Data is put in
 * place locally (orders through the DAO, the profile through the app's API service) or from
 * another device through OtherPhone. The test then drives the screens and compares their text,
 * waiting wherever results arrive asynchronously.
 */
package com.elralio.aide.account;

import static com.elralio.aide.Screens.component;
import static com.elralio.aide.Screens.shown;
import static com.elralio.aide.Screens.text;
import static com.elralio.aide.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elralio.aide.Screens;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.profile.InviteFragment;
import com.elralio.aide.ui.profile.PersonalHomeActivity;
import com.elralio.aide.ui.profile.ProfileFragment;
import com.elralio.aide.ui.settings.PersonalInfoCenterActivity;
import com.elralio.aide.ui.subscription.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import backend.AccountRoutes;
import backend.Backend;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
     * Writes an order straight into the app's local database. createTime is set by reflection so
     * the stored time matches the day passed in. runBlocking on the IO dispatcher lets Java call
     * the suspend insert.
     */
    private static void saveOrder(LocalDate day, long createTime) throws Exception {
        OrderDao dao = component().provideOrderDao();
        Order order = new Order();
        order.setOrderDate(day.toString());
        java.lang.reflect.Field field = Order.class.getDeclaredField("createTime");
        field.setAccessible(true);
        field.setLong(order, createTime);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> dao.insertOrder(order, cont));
    }

    @Test
    public void profileTabShowsDriverCardAndOrderStats() throws Exception {
        // Two orders today and one two days ago, kept on this phone.
        MainActivity main = AccountScreens.signedIn(backend, "13800000021");
        saveOrder(LocalDate.now(), System.currentTimeMillis());
        saveOrder(LocalDate.now(), System.currentTimeMillis());
        // 86,400,000 ms is one day, so this order's time and date both fall two days back.
        // Expected: 3 in total and 2 today. Punch days are also 2, because the three orders fall
        // on two distinct days.
        saveOrder(LocalDate.now().minusDays(2), System.currentTimeMillis() - 2 * 86_400_000L);
        ProfileFragment profile = AccountScreens.profileTab(main);
        View root = profile.requireView();
        // A total of 3 shows all three rows have loaded; the other fields are read only after this
        // wait.
        TestBackend.await("stats", () -> text(root, ViewIds.tvTotalOrders).equals("3"));
        assertEquals("2", text(root, ViewIds.tvTodayOrders));
        assertEquals("2", text(root, ViewIds.tvPunchDays));
        // With no nickname saved, both the name and the phone rows show the masked phone.
        assertEquals("138****0021", text(root, ViewIds.tvUserName));
        assertEquals("138****0021", text(root, ViewIds.tvUserPhone));
        TestBackend.await("invite hint", () -> text(root, ViewIds.tvInviteHint).equals("送 7 天 ›"));
        assertEquals(View.GONE, root.findViewById(ViewIds.viewRedDot).getVisibility());
        // Charging has started and this driver has not subscribed.
        TestBackend.await("subscription", () -> root.findViewById(ViewIds.cardSubscription).getVisibility() == View.VISIBLE);
        assertEquals("未开通", text(root, ViewIds.tvSubCardStatus));
        assertEquals("开通 ›", text(root, ViewIds.tvSubCardAction));
        // Tapping the subscription card starts the subscription screen; started returns its
        // intent.
        root.findViewById(ViewIds.cardSubscription).performClick();
        assertNotNull(AccountScreens.started(SubscriptionActivity.class));

        root.findViewById(ViewIds.cardUserProfile).performClick();
        // The user card opens the personal home; finding its toolbar shows the layout was
        // inflated.
        Activity home = AccountScreens.open(PersonalHomeActivity.class);
        assertNotNull(home.findViewById(ViewIds.toolbarPersonalHome));
    }

    @Test
    public void friendBindsTheInviteCodeOnTheInvitePage() throws Exception {
        // The inviter signs in on another device and reads its own invite code from the backend.
        OtherPhone inviter = new OtherPhone(backend).signIn("13900000022", "fp-inviter", "Inviter Phone");
        String code = inviter.call("GET", "api/v1/invite/overview", null).getAsJsonObject("data").get("code").getAsString();

        ProfileFragment profile = AccountScreens.profileTab(backend, "13800000022");
        MainActivity main = (MainActivity) profile.requireActivity();
        view(profile, ViewIds.rowInvite).performClick();
        // The page counts as open only once its main layout is visible, not merely when the
        // fragment is attached.
        TestBackend.await("invite page", () -> shown(main, InviteFragment.class) != null
                && view(shown(main, InviteFragment.class), ViewIds.layoutInviteMain).getVisibility() == View.VISIBLE);
        InviteFragment invite = shown(main, InviteFragment.class);
        View root = invite.requireView();
        assertEquals("双方各得 7 天 AI 分析", text(root, ViewIds.tvInviteRule));

        ((EditText) root.findViewById(ViewIds.etInviteCode)).setText(code.toLowerCase());
        root.findViewById(ViewIds.btnBind).performClick();
        TestBackend.await("bound", () -> root.findViewById(ViewIds.cardMyBind).getVisibility() == View.VISIBLE);
        // 0/3 in the title: the invitee has no orders recorded yet.
        assertEquals("绑定成功 · 已记 0/3 单", text(root, ViewIds.tvMyBindTitle));
        assertEquals(View.GONE, root.findViewById(ViewIds.cardBind).getVisibility());

        // Checked on the backend from the inviter's side: one invitee, listed under the masked
        // phone.
        JsonObject seen = inviter.call("GET", "api/v1/invite/overview", null).getAsJsonObject("data");
        assertEquals(1, seen.get("invitedCount").getAsInt());
        assertEquals("138****0022", seen.getAsJsonArray("records").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void earningsPosterIsSavedToTheGalleryAndShared() throws Exception {
        // Registered under the media store authority before sign-in, so the app's gallery inserts
        // reach it; onCreate empties rows left by earlier tests.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = AccountScreens.signedIn(backend, "13800000122");
        AccountScreens.saveProfile("{nickname:'老张',city:'成都',platforms:'滴滴',vehicleType:'轿车',vehicleBrandModel:'卡罗拉',"
                + "energyType:'燃油',vehicleAcquireType:'租赁',monthlyRent:4500,fuelUnitPrice:7.5,dailyEnergyConsumption:8}");
        LocalDate today = LocalDate.now();
        // Two trips today, at 8:00 and 9:30, earning 50 and 30 over 10 and 20 km; order() sets the
        // fares to income times 1.25, giving 62.5 and 37.5.
        AccountScreens.upload(main, List.of(AccountScreens.order(today, 8, 0, "50.00", 10), AccountScreens.order(today, 9, 30, "30.00", 20)));
        ProfileFragment profile = AccountScreens.profileTab(main);
        view(profile, ViewIds.rowInvite).performClick();
        TestBackend.await("invite page", () -> shown(main, InviteFragment.class) != null
                && view(shown(main, InviteFragment.class), ViewIds.layoutInviteMain).getVisibility() == View.VISIBLE);
        view(shown(main, InviteFragment.class), ViewIds.btnPoster).performClick();

        // The poster opens in a dialog; its decor view is searched for buttons by their label.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestBackend.await("poster", () -> Screens.withText(sheet, "存到相册") != null);
        // Reset so that the wait below sees only the toast from saving.
        ShadowToast.reset();
        Screens.withText(sheet, "存到相册").performClick();
        TestBackend.await("saved", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已存到相册，文案也复制好了", ShadowToast.getTextOfLatestToast());
        // Row 1 because registration emptied the maps and this is the first insert.
        ContentValues saved = Gallery.rows.get(1L);
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("青禾分享海报_\\d+\\.png"));
        // IS_PENDING back at 0 means the row was finalised after the picture was written.
        assertEquals(0, (int) saved.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        Bitmap poster = BitmapFactory.decodeFile(Gallery.files.get(1L).getPath());
        // decodeFile returns null if the file is not a decodable image; height above width means a
        // portrait poster.
        assertTrue(poster.getWidth() > 0 && poster.getHeight() > poster.getWidth());

        Screens.withText(sheet, "分享").performClick();
        Intent[] chooser = new Intent[1];
        // Sharing starts a chooser wrapping the send intent, so the match is on the chooser action
        // alone.
        TestBackend.await("share sheet", () -> (chooser[0] = AccountScreens.started(i -> Intent.ACTION_CHOOSER.equals(i.getAction()))) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The picture is shared as a content URI, not as a file path.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        String uid = main.getSharedPreferences("sinan_prefs", 0).getString("driver_uuid", null);
        // Three events in order, for opening, saving and sharing the poster, all tagged
        // REPORT/AMOUNT.
        TestBackend.await("share events", () -> AccountRoutes.shareEvents(backend, uid).size() == 3);
        assertEquals(List.of("OPEN/REPORT/AMOUNT", "SAVE/REPORT/AMOUNT", "SHARE/REPORT/AMOUNT"), AccountRoutes.shareEvents(backend, uid));
    }

    @Test
    public void personalInfoCentreShowsTheContractOfTheProfile() throws Exception {
        // The driver filled the profile with a company car on another phone.
        new OtherPhone(backend).signIn("13800000025", "fp-tablet", "Tablet").call("PUT", "api/v1/driver-profile",
                "{\"nickname\":\"老王\",\"city\":\"杭州\",\"platforms\":\"滴滴\",\"vehicleBrandModel\":\"比亚迪秦\",\"energyType\":\"纯电\","
                        + "\"vehicleAcquireType\":\"公司提供\",\"actualBaseTaskAmount\":200,\"actualBonusThreshold1\":300,"
                        + "\"actualBonusAmount1\":20,\"actualOverRatio\":0.3}");
        // This phone signs in after the profile was saved elsewhere; the nickname appearing shows
        // the profile was fetched from the backend.
        ProfileFragment profile = AccountScreens.profileTab(backend, "13800000025");
        TestBackend.await("nickname", () -> text(profile.requireView(), ViewIds.tvUserName).equals("老王"));

        view(AccountScreens.settings(profile), ViewIds.tvPersonalInfoCenter).performClick();
        Activity centre = AccountScreens.open(PersonalInfoCenterActivity.class);
        TextView contract = centre.findViewById(ViewIds.tvContractDetail);
        TestBackend.await("contract", () -> contract.getVisibility() == View.VISIBLE);
        // Contract amounts show as doubles (200 becomes 200.0) and the over ratio 0.3 as 30.0%.
        assertEquals("合同约定：基础任务额 200.0 元/日，补贴阶梯 流水≥300.0 补 20.0，分成比例 30.0%", contract.getText().toString());
    }
}
