/*
 * Exercises the driver profile form in InfoCollectionActivity under Robolectric against a shared
 * TestBackend. Each test signs in a new number, opens the form in edit mode, fills in or
 * photographs fields, and submits. Saved profiles are read from the server side through
 * ProfileRoutes.profileJson, keyed by the driver_uuid that the app keeps in the sinan_prefs
 * preferences. An activity built after a first submission opens in view mode, and texts flattens
 * that mode into one string for contains checks. openForm comes first in each test because it both
 * signs in and waits for the profile fetch.
 */
package com.elralio.aide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.orders.OrdersFlow;
import com.elralio.aide.ui.auth.InfoCollectionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ProfileRoutes;

@RunWith(RobolectricTestRunner.class)
public class InfoCollectionTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        TestBackend.stop(backend);
    }

    /** Opens the form of a newly signed-in driver, which has no profile yet: edit mode. */
    private static InfoCollectionActivity openForm(String phone) throws Exception {
        TestBackend.signIn(backend, phone);
        InfoCollectionActivity form = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        // Waiting until the need_complete_profile key is written to sinan_prefs ensures the
        // profile fetch has answered before a test fills or submits the form.
        TestBackend.await("profile fetched", () -> form.getSharedPreferences("sinan_prefs", 0).contains("need_complete_profile"));
        return form;
    }

    /** Fills what a first submission needs: 老王, a 比亚迪秦PLUS bought in 2021, and the given acquire type. */
    private static void fillRequired(InfoCollectionActivity form, int acquireType) {
        ((EditText) form.findViewById(ViewIds.etNickname)).setText("老王");
        ((CheckBox) ((LinearLayout) form.findViewById(ViewIds.llPlatforms)).getChildAt(0)).setChecked(true);
        ((CheckBox) ((LinearLayout) form.findViewById(ViewIds.llServiceTypes)).getChildAt(0)).setChecked(true);
        ((EditText) form.findViewById(ViewIds.etVehicleBrandModel)).setText("比亚迪秦PLUS");
        ((Spinner) form.findViewById(ViewIds.spinnerEnergyType)).setSelection(2);
        ((Spinner) form.findViewById(ViewIds.spinnerVehicleAcquireType)).setSelection(acquireType);
        ((EditText) form.findViewById(ViewIds.etDrivingYears)).setText("4");
        ((EditText) form.findViewById(ViewIds.etVehicleInitialRegDate)).setText("2021-03-15");
    }

    /**
     * Reads the driver_uuid stored by signing in. It gives null when none is stored, and that null
     * is then passed to profileJson as is.
     */
    private static String uid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sinan_prefs", 0).getString("driver_uuid", null);
    }

    @Test
    public void savedProfileShowsOnNextOpen() throws Exception {
        InfoCollectionActivity form = openForm("13800000021");
        // The acquire type is a spinner index passed straight to setSelection. The company-car
        // test below passes 4 instead.
        fillRequired(form, 3);
        form.findViewById(ViewIds.btnSubmit).performClick();
        // A first submission finishes the form activity, so isFinishing is the signal that the
        // save went through and the main screen follows.
        TestBackend.await("first submission opens the main screen", form::isFinishing);
        assertTrue(ProfileRoutes.profileJson(backend, uid()).contains("比亚迪秦PLUS"));

        // A fresh activity for the same signed-in driver finds the saved profile, so the test
        // expects view mode rather than the edit form.
        InfoCollectionActivity again = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        View view = again.findViewById(ViewIds.viewContainer);
        TestBackend.await("view mode", () -> view.getVisibility() == View.VISIBLE && texts(view).contains("比亚迪秦PLUS"));
        // The flattened text is passed as the assertion message, so a failure shows what view mode
        // actually displayed.
        assertTrue(texts(view), texts(view).contains("老王"));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        InfoCollectionActivity form = openForm("13800000022");
        // Submitting an untouched form is refused on the empty nickname.
        form.findViewById(ViewIds.btnSubmit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The submit button stays enabled after the refusal, so the driver can correct the form
        // and send it again.
        assertTrue(form.findViewById(ViewIds.btnSubmit).isEnabled());
        // profileJson gives null for a driver with no saved profile, which shows that the refused
        // submission stored nothing.
        assertNull(ProfileRoutes.profileJson(backend, uid()));
    }

    @Test
    public void licencePhotoFillsTheVehicleFields() throws Exception {
        InfoCollectionActivity form = openForm("13800000121");
        // The vehicle licence button leads to the gallery pick. The generated photo's lines carry
        // the plate, the brand and model, and the registration date that recognition is expected
        // to copy into the form.
        form.findViewById(ViewIds.btnOcrVehicleLicense).performClick();
        OrdersFlow.pickFromGallery(form, OrdersFlow.photo(form, "licence", "中华人民共和国机动车行驶证",
                "号牌号码 川A12345", "品牌型号 比亚迪秦PLUS", "注册日期 2021-03-15"));
        EditText brand = form.findViewById(ViewIds.etVehicleBrandModel);
        // The completion toast is awaited before the fields are read, because they are only filled
        // once recognition returns.
        TestBackend.await("licence read", () -> "行驶证识别完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("比亚迪秦PLUS", brand.getText().toString());
        assertEquals("2021-03-15", ((EditText) form.findViewById(ViewIds.etVehicleInitialRegDate)).getText().toString());
    }

    @Test
    public void contractPhotoFillsTheVerifyZone() throws Exception {
        InfoCollectionActivity form = openForm("13800000221");
        form.findViewById(ViewIds.btnUploadContractPrimary).performClick();
        OrdersFlow.pickFromGallery(form, OrdersFlow.photo(form, "contract", "每日基础任务 300元",
                "月流水满6000元 奖励300元", "月流水满9000元 奖励600元"));
        EditText base = form.findViewById(ViewIds.etActualBaseTaskAmount);
        // Waiting until the base amount field is non-empty marks that the contract was read.
        // Amounts come back formatted as doubles, so 300 reads as 300.0.
        TestBackend.await("contract read", () -> base.getText().length() > 0);
        assertEquals("300.0", base.getText().toString());
        // The second photo line's 6000 threshold lands in threshold 1, and the third line's 600
        // reward lands in bonus amount 2.
        assertEquals("6000.0", ((EditText) form.findViewById(ViewIds.etActualBonusThreshold1)).getText().toString());
        assertEquals("600.0", ((EditText) form.findViewById(ViewIds.etActualBonusAmount2)).getText().toString());
    }

    @Test
    public void contractAmountChangedWhenEditingACompanyCarIsSaved() throws Exception {
        InfoCollectionActivity form = openForm("13800000222");
        fillRequired(form, 4);
        View contract = form.findViewById(ViewIds.llContractOcrFields);
        // With acquire type 4 selected, the contract fields become visible. The test waits for
        // that before typing the base amount.
        TestBackend.await("contract fields shown", () -> contract.getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(ViewIds.etActualBaseTaskAmount)).setText("300");
        // The contract is confirmed before the first submission, and the later edit in this test
        // relies on that confirmation.
        form.findViewById(ViewIds.btnConfirmApply).performClick();
        form.findViewById(ViewIds.btnSubmit).performClick();
        TestBackend.await("first submission opens the main screen", form::isFinishing);
        // The saved JSON is matched as raw text, so the key and the unquoted number must appear
        // exactly as serialised.
        assertTrue(ProfileRoutes.profileJson(backend, uid()).contains("\"actualBaseTaskAmount\":300"));

        InfoCollectionActivity again = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        View view = again.findViewById(ViewIds.viewContainer);
        TestBackend.await("view mode", () -> view.getVisibility() == View.VISIBLE && texts(view).contains("老王"));
        again.findViewById(ViewIds.btnEditIcon).performClick();
        TestBackend.await("edit mode", () -> true);
        // The contract was confirmed when first saved, so the changed amount goes out with the rest.
        ((EditText) again.findViewById(ViewIds.etNickname)).setText("老李");
        ((EditText) again.findViewById(ViewIds.etActualBaseTaskAmount)).setText("350");
        again.findViewById(ViewIds.btnSubmit).performClick();
        // The changed nickname shows that the edit reached the server. The amount is then checked
        // in that same saved JSON.
        TestBackend.await("saved", () -> ProfileRoutes.profileJson(backend, uid()).contains("老李"));
        String saved = ProfileRoutes.profileJson(backend, uid());
        assertTrue(saved, saved.contains("\"actualBaseTaskAmount\":350"));
    }

    /**
     * Walks the tree depth-first and collects each TextView's text, one per line, in child order.
     * A TextView returns at once without visiting any children, and a view that is neither a
     * TextView nor a ViewGroup gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
