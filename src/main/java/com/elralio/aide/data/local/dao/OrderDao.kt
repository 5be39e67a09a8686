package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.elralio.aide.data.model.Order

@Dao
interface OrderDao {

    /**
     * An order whose key already exists overwrites the stored row instead of making the insert
     * fail.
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
     * The default is the current time minus its remainder modulo 86,400,000 ms, so it is the start
     * of the current UTC day, not local midnight. At UTC+8 that boundary falls at 08:00 local
     * time.
     */
    @Query("SELECT * FROM orders WHERE orderTime >= :startTime ORDER BY orderTime DESC")
    suspend fun getTodayOrders(startTime: Long = System.currentTimeMillis() - (System.currentTimeMillis() % (24 * 60 * 60 * 1000))): List<Order>

    /**
     * BETWEEN is inclusive, so orders exactly at startTime or endTime are both returned.
     */
    @Query("SELECT * FROM orders WHERE orderTime BETWEEN :startTime AND :endTime ORDER BY orderTime DESC")
    suspend fun getOrdersByTimeRange(startTime: Long, endTime: Long): List<Order>

    @Query("SELECT * FROM orders WHERE platform = :platform ORDER BY orderTime DESC")
    suspend fun getOrdersByPlatform(platform: String): List<Order>

    @Query("SELECT * FROM orders WHERE realOrderMonth = :date ORDER BY orderTime DESC")
    suspend fun getOrdersByDate(date: String): List<Order>

    /**
     * This and the other non-suspend queries here run synchronously on the calling thread.
     */
    @Query("SELECT SUM(commission) FROM orders")
    fun getTotalEarnings(): Double

    @Query("SELECT COUNT(*) FROM orders")
    fun getOrderCount(): Int

    @Query("SELECT * FROM orders ORDER BY orderTime DESC")
    suspend fun getAllOrdersSortedByTime(): List<Order>

    @Query("SELECT * FROM orders WHERE isSynced = 0")
    suspend fun getUnsyncedOrders(): List<Order>

    @Query("DELETE FROM orders WHERE batchId = :batchId")
    suspend fun deleteByBatchId(batchId: String)

    /**
     * An empty id list matches no rows.
     */
    @Query("SELECT * FROM orders WHERE orderId IN (:orderIds)")
    suspend fun getOrdersByIds(orderIds: List<String>): List<Order>

    @Query("DELETE FROM orders WHERE orderId IN (:orderIds)")
    suspend fun deleteByIds(orderIds: List<String>)
}
