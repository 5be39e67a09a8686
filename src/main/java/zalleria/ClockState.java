package zalleria;

/**
 * 悬浮窗口状态
 */
public enum ClockState {
    /**
     * FloatingWindowManager starts in this state until a clock-in.
     */
    NOT_CLOCKED,    // 未打卡
    CLOCKED_IN,     // 已上班打卡
    CLOCKED_OUT     // 已下班打卡
}
