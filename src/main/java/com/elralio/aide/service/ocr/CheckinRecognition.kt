package com.elralio.aide.service.ocr

/**
 * What a check-in photo was read as: the odometer reading of a mileage photo, or the amount and
 * energy type of a refuel receipt. Null where nothing was recognised.
 */
data class CheckinRecognition(
    val mileageKm: Double?,
    val amountCny: Double?,
    val energyType: String?
)
