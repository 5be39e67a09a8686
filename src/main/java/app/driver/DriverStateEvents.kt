/*
 * Each object is a function from the current DriverStatus to whether one transition may start, and
 * each returns true for exactly one status. OrderProofEvent and EndShiftEvent both accept only
 * ON_DUTY, so from that status both guards pass.
 */
package app.driver

/*
 * 司机状态切换事件：各事件判断当前状态是否允许这次切换，
 * 作为 DriverStateMachine.transitionTo 的守卫传入。
 */

/** 出车：仅收车状态可出车 */
object StartTripEvent : (DriverStatus) -> Boolean {
    override fun invoke(current: DriverStatus): Boolean = current == DriverStatus.OFF_DUTY
}

/** 完成配送：配送中送达后回到待单 */
object CompleteDeliveryEvent : (DriverStatus) -> Boolean {
    override fun invoke(current: DriverStatus): Boolean = current == DriverStatus.DELIVERING
}

/** 接单（上传订单截图为凭证）：待单时可接单 */
object OrderProofEvent : (DriverStatus) -> Boolean {
    override fun invoke(current: DriverStatus): Boolean = current == DriverStatus.ON_DUTY
}

/** 接到乘客开始配送（上传截图为凭证）：接单中可开始配送 */
object DeliveryProofEvent : (DriverStatus) -> Boolean {
    override fun invoke(current: DriverStatus): Boolean = current == DriverStatus.IN_ORDER
}

/** 收车：待单时可收车，订单进行中不可收车 */
object EndShiftEvent : (DriverStatus) -> Boolean {
    override fun invoke(current: DriverStatus): Boolean = current == DriverStatus.ON_DUTY
}
