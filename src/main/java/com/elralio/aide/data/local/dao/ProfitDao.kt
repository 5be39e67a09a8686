/*
 * Declares the operations on profit records: inserting one, listing them all or by time range,
 * month or date range, and summing actual amounts or the hourly rate, returned as a Flow, through
 * suspension or by blocking. The default for getTodayProfit is computed at each call from the
 * system clock and zone.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.ProfitRecord
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate
import java.time.ZoneId

interface ProfitDao {
    suspend fun insertProfitRecord(profitRecord: ProfitRecord)

    fun getAllProfitRecords(): Flow<List<ProfitRecord>>

    // Defaults to the start of the current day (local midnight) in epoch milliseconds
    fun getTodayProfit(dayStart: Long = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()): Double

    suspend fun getAvgHourlyRate(): Double

    fun getProfitRecordsByTimeRange(startTime: Long, endTime: Long): List<ProfitRecord>

    fun getMonthlyProfitRecords(year: Int, month: Int): List<ProfitRecord>

    suspend fun getTotalActualAmountByDateRange(startDate: String, endDate: String): Double

    suspend fun getTotalActualAmount(): Double

    fun getProfitRecordsByDateRange(startDate: String, endDate: String): Flow<List<ProfitRecord>>
}
