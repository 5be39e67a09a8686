/*
 * Turns an Order into an UPDATE of its existing row in the orders table, found by orderId. Room's
 * update adapter compiles the statement from createQuery and calls bind for each entity, filling
 * 81 SET placeholders followed by one WHERE placeholder. Values are converted the same way as on
 * insertion: text, reals, integers, and 1 or 0 for Booleans. Platform, order status, screen type
 * and match status become Strings through Converters. Unlike insertion, an Order with no matching
 * row changes nothing instead of adding one.
 */
package com.elralio.aide.data.local.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.elralio.aide.data.local.Converters
import com.elralio.aide.data.model.Order

/**
 * Takes the database and the Converters whose four conversion methods bind calls.
 */
public class OrderUpdateAdapter(
  `__db`: RoomDatabase,
  private val `__converters`: Converters,
) : EntityDeletionOrUpdateAdapter<Order>(__db) {
  /**
   * OR ABORT makes a constraint violation stop this statement and undo its changes. The SET list
   * must keep the same order and count as bind, and the trailing WHERE placeholder is number 82.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `orders` SET `orderId` = ?,`orderIndex` = ?,`orderDate` = ?,`orderTime` = ?,`platform` = ?,`orderType` = ?,`startPoint` = ?,`endPoint` = ?,`distance` = ?,`calculatedDistance` = ?,`duration` = ?,`orderStatus` = ?,`passengerFareAmount` = ?,`driverTotalIncome` = ?,`driverLaborIncome` = ?,`commissionRate` = ?,`isMileageRecalculated` = ?,`orderTag` = ?,`startingFare` = ?,`mileageFee` = ?,`reward` = ?,`driver_subsidy_income` = ?,`remark` = ?,`amount` = ?,`driverBasicIncome` = ?,`driverRewardIncome` = ?,`commission` = ?,`actualAmount` = ?,`hourlyRate` = ?,`perKmRate` = ?,`rewardRatio` = ?,`basicRatio` = ?,`city` = ?,`createTime` = ?,`isSynced` = ?,`lastModifiedTime` = ?,`isArchived` = ?,`isListPage` = ?,`isAmountError` = ?,`sourceTrust` = ?,`startPointTop` = ?,`endPointTop` = ?,`isLocalFallback` = ?,`batchId` = ?,`confidence` = ?,`screenType` = ?,`sessionId` = ?,`realOrderMonth` = ?,`hasDetailPage` = ?,`hasFeePage` = ?,`missingPageTypes` = ?,`crossDateFlag` = ?,`rejectionReason` = ?,`warningTags` = ?,`matchStatus` = ?,`isEstimated` = ?,`amountConfirmed` = ?,`startDuration` = ?,`startMileage` = ?,`mileageComponent1` = ?,`mileageComponent2` = ?,`mileageComponent3` = ?,`durationComponent1` = ?,`durationComponent2` = ?,`durationComponent3` = ?,`longDistanceFee` = ?,`longDistanceComponent1` = ?,`longDistanceComponent2` = ?,`longDistanceKm` = ?,`startingFareCondition` = ?,`rewardType` = ?,`otherUncutFee` = ?,`durationFee` = ?,`passengerTotalAmount` = ?,`overtimeWaitingFee` = ?,`basicInformationServiceFee` = ?,`systemPriceAdjustment` = ?,`calculatedRatio` = ?,`orderBusinessType` = ?,`reservationBookTime` = ?,`sourceImageIndexes` = ? WHERE `orderId` = ?"

  /**
   * bind writes every column, including ones the caller did not mean to change, so any field left
   * at a default on the passed Order overwrites the stored value.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Order) {
    // orderId is written into the SET list as well as the WHERE clause; since both take the same
    // value, the key of the row never changes through this update.
    statement.bindString(1, entity.orderId)
    statement.bindLong(2, entity.orderIndex.toLong())
    statement.bindString(3, entity.orderDate)
    statement.bindLong(4, entity.orderTime)
    // Converted to a String by Converters because the platform column receives text.
    val _tmp: String = __converters.fromPlatform(entity.platform)
    statement.bindString(5, _tmp)
    statement.bindString(6, entity.orderType)
    statement.bindString(7, entity.startPoint)
    statement.bindString(8, entity.endPoint)
    statement.bindDouble(9, entity.distance)
    statement.bindDouble(10, entity.calculatedDistance)
    statement.bindLong(11, entity.duration.toLong())
    val _tmp_1: String = __converters.fromOrderStatus(entity.orderStatus)
    statement.bindString(12, _tmp_1)
    statement.bindString(13, entity.passengerFareAmount)
    statement.bindString(14, entity.driverTotalIncome)
    statement.bindString(15, entity.driverLaborIncome)
    statement.bindString(16, entity.commissionRate)
    // Stored as 1 or 0, the same encoding as on insert, so filters like isSynced = 0 still work
    // for updated rows.
    val _tmp_2: Int = if (entity.isMileageRecalculated) 1 else 0
    statement.bindLong(17, _tmp_2.toLong())
    statement.bindString(18, entity.orderTag)
    statement.bindString(19, entity.startingFare)
    statement.bindString(20, entity.mileageFee)
    statement.bindString(21, entity.reward)
    // The property subsidyIncome is written to the column driver_subsidy_income.
    statement.bindString(22, entity.subsidyIncome)
    statement.bindString(23, entity.remark)
    statement.bindString(24, entity.amount)
    statement.bindString(25, entity.driverBasicIncome)
    statement.bindString(26, entity.driverRewardIncome)
    statement.bindDouble(27, entity.commission)
    statement.bindDouble(28, entity.actualAmount)
    statement.bindDouble(29, entity.hourlyRate)
    statement.bindDouble(30, entity.perKmRate)
    statement.bindDouble(31, entity.rewardRatio)
    statement.bindDouble(32, entity.basicRatio)
    statement.bindString(33, entity.city)
    statement.bindLong(34, entity.createTime)
    // isSynced is written as given on the entity, so an update can turn a synced row back to
    // unsynced, or the reverse, depending on the value passed.
    val _tmp_3: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(35, _tmp_3.toLong())
    // lastModifiedTime is taken from the entity as given; bind does not set it to the current
    // time.
    statement.bindLong(36, entity.lastModifiedTime)
    val _tmp_4: Int = if (entity.isArchived) 1 else 0
    statement.bindLong(37, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.isListPage) 1 else 0
    statement.bindLong(38, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.isAmountError) 1 else 0
    statement.bindLong(39, _tmp_6.toLong())
    statement.bindLong(40, entity.sourceTrust.toLong())
    statement.bindLong(41, entity.startPointTop.toLong())
    statement.bindLong(42, entity.endPointTop.toLong())
    val _tmp_7: Int = if (entity.isLocalFallback) 1 else 0
    statement.bindLong(43, _tmp_7.toLong())
    statement.bindString(44, entity.batchId)
    // The Float confidence is widened to Double, so 0.5f becomes exactly 0.5 while 0.9f becomes
    // 0.8999999761581421.
    statement.bindDouble(45, entity.confidence.toDouble())
    val _tmp_8: String = __converters.fromScreenType(entity.screenType)
    statement.bindString(46, _tmp_8)
    statement.bindString(47, entity.sessionId)
    statement.bindString(48, entity.realOrderMonth)
    val _tmp_9: Int = if (entity.hasDetailPage) 1 else 0
    statement.bindLong(49, _tmp_9.toLong())
    val _tmp_10: Int = if (entity.hasFeePage) 1 else 0
    statement.bindLong(50, _tmp_10.toLong())
    statement.bindString(51, entity.missingPageTypes)
    val _tmp_11: Int = if (entity.crossDateFlag) 1 else 0
    statement.bindLong(52, _tmp_11.toLong())
    statement.bindString(53, entity.rejectionReason)
    statement.bindString(54, entity.warningTags)
    val _tmp_12: String = __converters.fromOrderMatchStatus(entity.matchStatus)
    statement.bindString(55, _tmp_12)
    val _tmp_13: Int = if (entity.isEstimated) 1 else 0
    statement.bindLong(56, _tmp_13.toLong())
    val _tmp_14: Int = if (entity.amountConfirmed) 1 else 0
    statement.bindLong(57, _tmp_14.toLong())
    statement.bindLong(58, entity.startDuration.toLong())
    statement.bindDouble(59, entity.startMileage)
    statement.bindString(60, entity.mileageComponent1)
    statement.bindString(61, entity.mileageComponent2)
    statement.bindString(62, entity.mileageComponent3)
    statement.bindString(63, entity.durationComponent1)
    statement.bindString(64, entity.durationComponent2)
    statement.bindString(65, entity.durationComponent3)
    statement.bindString(66, entity.longDistanceFee)
    statement.bindString(67, entity.longDistanceComponent1)
    statement.bindString(68, entity.longDistanceComponent2)
    statement.bindDouble(69, entity.longDistanceKm)
    statement.bindString(70, entity.startingFareCondition)
    statement.bindString(71, entity.rewardType)
    statement.bindString(72, entity.otherUncutFee)
    statement.bindString(73, entity.durationFee)
    statement.bindString(74, entity.passengerTotalAmount)
    statement.bindString(75, entity.overtimeWaitingFee)
    statement.bindString(76, entity.basicInformationServiceFee)
    statement.bindString(77, entity.systemPriceAdjustment)
    statement.bindString(78, entity.calculatedRatio)
    statement.bindString(79, entity.orderBusinessType)
    statement.bindString(80, entity.reservationBookTime)
    // Index 81 is the last SET value, for sourceImageIndexes.
    statement.bindString(81, entity.sourceImageIndexes)
    // Index 82 fills the WHERE orderId = ? clause; an orderId with no stored row updates zero
    // rows.
    statement.bindString(82, entity.orderId)
  }
}
