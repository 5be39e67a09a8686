/*
 * Builds the single-row DELETE that Room runs for each Order passed for deletion. It binds only
 * orderId to the one placeholder, so rows are matched by that key alone and all other fields are
 * ignored.
 */
package com.elralio.aide.data.local.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.elralio.aide.data.model.Order

public class OrderDeleteAdapter(
  `__db`: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Order>(__db) {
  protected override fun createQuery(): String =
      "DELETE FROM `orders` WHERE `orderId` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Order) {
    statement.bindString(1, entity.orderId)
  }
}
