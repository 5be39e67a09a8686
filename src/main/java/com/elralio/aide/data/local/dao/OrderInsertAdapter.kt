/*
 * Turns an Order into one INSERT OR REPLACE row in the orders table. Room's insertion adapter
 * compiles the statement from createQuery, then calls bind for each entity to fill the 81
 * placeholders in order before executing it. bind stores Strings as text, Doubles as reals, and
 * Ints and Longs as integers. Booleans go in as 1 or 0. Four fields pass through the shared
 * Converters into Strings.
 */
package com.elralio.aide.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.elralio.aide.data.local.Converters
import com.elralio.aide.data.model.Order

/**
 * Takes the database the statement is compiled against and the Converters that bind calls for the
 * four converted fields.
 */
public class OrderInsertAdapter(
  `__db`: RoomDatabase,
  private val `__converters`: Converters,
) : EntityInsertionAdapter<Order>(__db) {
  /**
   * The column list and the VALUES list both have 81 entries, and the n-th column receives the
   * value bound at index n. Adding, removing or reordering a column means changing this list, the
   * placeholder count and bind together. OR REPLACE makes a row with an existing orderId overwrite
   * the old one, matching the REPLACE strategy in OrderDao.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `orders` (`orderId`,`orderIndex`,`orderDate`,`orderTime`,`platform`,`orderType`,`startPoint`,`endPoint`,`distance`,`calculatedDistance`,`duration`,`orderStatus`,`passengerFareAmount`,`driverTotalIncome`,`driverLaborIncome`,`commissionRate`,`isMileageRecalculated`,`orderTag`,`startingFare`,`mileageFee`,`reward`,`driver_subsidy_income`,`remark`,`amount`,`driverBasicIncome`,`driverRewardIncome`,`commission`,`actualAmount`,`hourlyRate`,`perKmRate`,`rewardRatio`,`basicRatio`,`city`,`createTime`,`isSynced`,`lastModifiedTime`,`isArchived`,`isListPage`,`isAmountError`,`sourceTrust`,`startPointTop`,`endPointTop`,`isLocalFallback`,`batchId`,`confidence`,`screenType`,`sessionId`,`realOrderMonth`,`hasDetailPage`,`hasFeePage`,`missingPageTypes`,`crossDateFlag`,`rejectionReason`,`warningTags`,`matchStatus`,`isEstimated`,`amountConfirmed`,`startDuration`,`startMileage`,`mileageComponent1`,`mileageComponent2`,`mileageComponent3`,`durationComponent1`,`durationComponent2`,`durationComponent3`,`longDistanceFee`,`longDistanceComponent1`,`longDistanceComponent2`,`longDistanceKm`,`startingFareCondition`,`rewardType`,`otherUncutFee`,`durationFee`,`passengerTotalAmount`,`overtimeWaitingFee`,`basicInformationServiceFee`,`systemPriceAdjustment`,`calculatedRatio`,`orderBusinessType`,`reservationBookTime`,`sourceImageIndexes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices are 1-based, as SQLite requires, and each index here must line up with the same
   * position in the column list above.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Order) {
    statement.bindString(1, entity.orderId)
    // orderIndex is widened to Long because SQLite integers are bound only through bindLong.
    statement.bindLong(2, entity.orderIndex.toLong())
    statement.bindString(3, entity.orderDate)
    statement.bindLong(4, entity.orderTime)
    // The platform value is turned into a String by Converters before binding, since the column
    // receives text.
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
    // Booleans have no SQLite type of their own, so each is stored as 1 for true and 0 for false;
    // queries such as isSynced = 0 rely on this encoding.
    val _tmp_2: Int = if (entity.isMileageRecalculated) 1 else 0
    statement.bindLong(17, _tmp_2.toLong())
    statement.bindString(18, entity.orderTag)
    statement.bindString(19, entity.startingFare)
    statement.bindString(20, entity.mileageFee)
    statement.bindString(21, entity.reward)
    // The property subsidyIncome goes to the column driver_subsidy_income, so here the column name
    // differs from the property name.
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
    val _tmp_3: Int = if (entity.isSynced) 1 else 0
    statement.bindLong(35, _tmp_3.toLong())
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
    // confidence is widened to Double for bindDouble, so a Float such as 0.9f is stored as its
    // exact double form 0.8999999761581421, not 0.9.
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
    // Index 81 is the last placeholder of the VALUES list; binding beyond it throws, and any
    // placeholder left unbound would be stored as NULL.
    statement.bindString(81, entity.sourceImageIndexes)
  }
}
