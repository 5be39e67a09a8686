package zalleria;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;
import com.elralio.aide.data.local.ZalleRiaRecord;

import com.elralio.aide.data.local.dao.ZalleRiaRecordDao;
import com.elralio.aide.data.remote.ApiService;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * 悬浮窗口管理器
 */
public final class FloatingWindowManager {
    
    private static final String TAG = "FloatingWindowManager";
    private static final String PREFS_NAME = "sinan_floating_clock";
    private static final String KEY_FIRST_USED = "floating_clock_first_used";
    private static final String KEY_DRIVER_UUID = "floating_clock_driver_uuid";
    private static final String SP_KEY_LAST_CLICK = "floating_clock_last_click";
    private static final long CLICK_COOLDOWN_MS = 3000; // 3秒点击冷却（防抖）

    public static final Regulation Companion = new Regulation();

    private final Context context;
    private final ZalleRiaRecordDao zalleRiaRecordDao;
    private final ApiService apiService;
    private final CoroutineScope scope;

    private WindowManager windowManager;
    private View floatingView;
    private TextView stateText;
    private TextView clockButton;
    private TextView closeButton;

    /**
     * Volatile makes each single write visible to other threads. It does not make a read followed
     * by a write atomic, so two threads can both act on the same old value.
     */
    private volatile ClockState clockState;
    private volatile String driverUuid;
    private volatile long currentClockInTime;
    /** 最近一次点击的时间 */
    private volatile long lastClickTime;

    /**
     * Only stores dependencies and builds the scope. No window or view is created here, so the
     * view fields remain null.
     */
    public FloatingWindowManager(Context context, ZalleRiaRecordDao zalleRiaRecordDao, ApiService apiService) {
        this.context = context;
        this.zalleRiaRecordDao = zalleRiaRecordDao;
        this.apiService = apiService;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        // Starts not clocked in, with a non-null driver UUID.
        this.clockState = ClockState.NOT_CLOCKED;
        this.driverUuid = "";
    }

    /**
     * Adds the window over other apps and restores the driver's state from the last
     * floating_clock_record row: an open row (no clock-out) means still clocked in.
     */
    public final void show() {
        if (floatingView != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The signed-in driver from the login's sinan_prefs; the last one known stays for later.
        String uuid = context.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getString("driver_uuid", null);
        if (uuid == null) {
            uuid = prefs.getString(KEY_DRIVER_UUID, "");
        }
        driverUuid = uuid;
        lastClickTime = prefs.getLong(SP_KEY_LAST_CLICK, 0L);
        prefs.edit().putString(KEY_DRIVER_UUID, uuid).apply();
        if (!prefs.getBoolean(KEY_FIRST_USED, false)) {
            prefs.edit().putBoolean(KEY_FIRST_USED, true).apply();
            Toast.makeText(context, "点悬浮窗按钮上班打卡，再点一次下班打卡", Toast.LENGTH_LONG).show();
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatingView = LayoutInflater.from(context).inflate(LayoutIds.floating_window_layout, null);
        stateText = floatingView.findViewById(ViewIds.tvZalleRiaState);
        clockButton = floatingView.findViewById(ViewIds.tvZalleRiaButton);
        closeButton = floatingView.findViewById(ViewIds.tvFloatingCloseBtn);
        clockButton.setOnClickListener(v -> onClockClick());
        closeButton.setOnClickListener(v -> {
            hide();
            if (context instanceof Service) {
                ((Service) context).stopSelf();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(floatingView, params);
        render();
        ClockRecords.loadLastRecord(scope, zalleRiaRecordDao, uuid, last -> {
            // A tap made while the row was being read has already set the state.
            if (clockState != ClockState.NOT_CLOCKED) {
                return kotlin.Unit.INSTANCE;
            }
            if (last != null && last.getClockOutTime() == null) {
                clockState = ClockState.CLOCKED_IN;
                currentClockInTime = last.getClockInTime();
            } else if (last != null) {
                clockState = ClockState.CLOCKED_OUT;
            }
            render();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Removes the window; the scope's running saves still finish. */
    public final void hide() {
        if (floatingView != null && windowManager != null) {
            windowManager.removeView(floatingView);
        }
        floatingView = null;
    }

    /**
     * Clocks in, or out when clocked in. A tap within CLICK_COOLDOWN_MS of the last one counts
     * as a double tap and is dropped. Clocking in keeps an open row; clocking out keeps the
     * closed row with its duration.
     */
    private void onClockClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_COOLDOWN_MS) {
            Toast.makeText(context, "操作太频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        lastClickTime = now;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(SP_KEY_LAST_CLICK, now).apply();
        ZalleRiaRecord record;
        if (clockState == ClockState.CLOCKED_IN) {
            int seconds = (int) ((now - currentClockInTime) / 1000);
            record = new ZalleRiaRecord(0, driverUuid, currentClockInTime, now, seconds);
            clockState = ClockState.CLOCKED_OUT;
        } else {
            currentClockInTime = now;
            record = new ZalleRiaRecord(0, driverUuid, now, null, 0);
            clockState = ClockState.CLOCKED_IN;
        }
        ClockRecords.saveRecord(scope, zalleRiaRecordDao, apiService, record);
        render();
    }

    private void render() {
        if (floatingView == null) {
            return;
        }
        switch (clockState) {
            case CLOCKED_IN:
                stateText.setText("上班中 " + DateFormat.format("HH:mm", currentClockInTime));
                clockButton.setText("下班打卡");
                break;
            case CLOCKED_OUT:
                stateText.setText("已下班");
                clockButton.setText("上班打卡");
                break;
            default:
                stateText.setText("未打卡");
                clockButton.setText("上班打卡");
                break;
        }
    }
}
