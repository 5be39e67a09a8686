package com.elralio.aide.service.ocr;

/** OCR 字段类型 */
public enum OcrFieldType {
    DRIVER_TOTAL,              // 司机总收入
    DRIVER_LABOR,              // 司机劳动报酬
    DRIVER_BASIC,              // 基本收入
    PASSENGER_FARE,            // 乘客车费
    PASSENGER_TOTAL,           // 乘客总金额
    /**
     * This is a percentage, not a yuan amount. No key in FieldRangeCorrector's range table covers
     * it.
     */
    COMMISSION_RATE,           // 抽成比例
    UNCUT_FEE,                 // 不抽成费用
    MILEAGE_FEE,               // 里程费
    TIME_FEE,                  // 时长费
    REWARD,                    // 奖励
    STARTING_FARE,             // 起步价
    DISTANCE,                  // 距离
    DURATION,                  // 时长
    UNKNOWN;                   // 未知
}
