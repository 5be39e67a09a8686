/*
 * Declares the Room data access interface for the orders table, whose code Room generates from
 * each annotation. Writes go through insert, update and delete, and every list query except
 * getUnsyncedOrders and getOrdersByIds returns rows newest first by orderTime. The methods without
 * suspend run their query on the calling thread and return when it finishes.
 */
package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.elralio.aide.data.model.Order
import java.time.LocalDate
import java.time.ZoneId

@Dao
interface OrderDao {

    /**
     * With REPLACE, inserting an Order whose orderId already exists replaces the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order)

    @Delete
    suspend fun deleteOrder(order: Order)

    @Update
    suspend fun updateOrder(order: Order)

    @Query("SELECT * FROM orders ORDER BY orderTime DESC")
    fun getAllOrders(): List<Order>

    /**
     * The default is today's local midnight in the device's time zone.
     */
    @Query("SELECT * FROM orders WHERE orderTime >= :startTime ORDER BY orderTime DESC")
    suspend fun getTodayOrders(startTime: Long = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()): List<Order>

    /**
     * BETWEEN includes both ends, so with startTime 1000 and endTime 2000, orders at exactly 1000
     * and at exactly 2000 are both returned.
     */
    @Query("SELECT * FROM orders WHERE orderTime BETWEEN :startTime AND :endTime ORDER BY orderTime DESC")
    suspend fun getOrdersByTimeRange(startTime: Long, endTime: Long): List<Order>

    @Query("SELECT * FROM orders WHERE platform = :platform ORDER BY orderTime DESC")
    suspend fun getOrdersByPlatform(platform: String): List<Order>

    /**
     * Matches realOrderMonth against the argument by exact string equality, so the argument must
     * use the stored format.
     */
    @Query("SELECT * FROM orders WHERE realOrderMonth = :date ORDER BY orderTime DESC")
    suspend fun getOrdersByDate(date: String): List<Order>

    @Query("SELECT SUM(commission) FROM orders")
    fun getTotalEarnings(): Double

    @Query("SELECT COUNT(*) FROM orders")
    fun getOrderCount(): Int

    @Query("SELECT * FROM orders ORDER BY orderTime DESC")
    suspend fun getAllOrdersSortedByTime(): List<Order>

    /**
     * The adapters store Booleans as 1 or 0, so isSynced = 0 selects orders whose isSynced is
     * false.
     */
    @Query("SELECT * FROM orders WHERE isSynced = 0")
    suspend fun getUnsyncedOrders(): List<Order>

    @Query("DELETE FROM orders WHERE batchId = :batchId")
    suspend fun deleteByBatchId(batchId: String)

    @Query("SELECT * FROM orders WHERE orderId IN (:orderIds)")
    suspend fun getOrdersByIds(orderIds: List<String>): List<Order>

    @Query("DELETE FROM orders WHERE orderId IN (:orderIds)")
    suspend fun deleteByIds(orderIds: List<String>)
}
