package com.elralio.aide.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * 运营里程数据
 */
data class OperatingMileageVO(
    /** 接单里程 */
    @SerializedName("orderMileage")
    val orderMileage: Double = 0.0,

    /** 空驶里程 */
    @SerializedName("emptyMileage")
    val emptyMileage: Double = 0.0,

    /** 运营里程 */
    @SerializedName("operatingMileage")
    val operatingMileage: Double = 0.0,

    /** 非运营里程 */
    @SerializedName("nonOperatingMileage")
    val nonOperatingMileage: Double = 0.0,

    /** 通勤里程 */
    @SerializedName("commuteMileage")
    val commuteMileage: Double = 0.0
)
