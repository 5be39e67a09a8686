package zalleria;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
}
