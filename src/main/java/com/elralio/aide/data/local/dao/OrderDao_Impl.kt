/*
 * Stores and loads Order objects in the orders table of a RoomDatabase, converting each object to
 * and from one row of SQLite values. Writes go through helpers built once in init and reused on
 * every call: three entity adapters and one shared delete statement. Each write runs inside its
 * own explicit transaction on Room's coroutine machinery. Reads open a cursor, look up every
 * column by name, turn each row back into an Order using the same Converters instance the writes
 * use, and close the cursor and release the query in finally. The column order in the write SQL
 * and the index numbers in the bind functions must stay in step.
 */
package com.elralio.aide.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.elralio.aide.data.local.Converters
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderMatchStatus
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.Platform
import com.elralio.aide.data.model.ScreenType

import java.util.concurrent.Callable

/**
 * Concrete OrderDao backed by a RoomDatabase. Its only state is the database handle, one
 * Converters instance and four helpers built in init: three entity adapters and a shared delete
 * statement. None of them keeps results between calls, so one instance can serve every caller. The
 * write methods and most reads are suspend functions routed through CoroutinesRoom. getAllOrders,
 * getOrderCount and getTotalEarnings are plain functions that run their query on whichever thread
 * calls them. Room rejects such calls on the main thread unless the database was built to allow
 * main-thread queries.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class OrderDao_Impl(
  db: RoomDatabase,
) : OrderDao {
  /**
   * Database handle shared by every helper and query in this class. Transactions are opened and
   * closed on it directly, and the blocking read methods use it to check that they are not running
   * inside a suspending Room transaction.
   */
  private val db: RoomDatabase

  /**
   * Single Converters instance used in both directions. The adapters call its from-functions when
   * binding enums, and the read methods call the matching to-functions when building an Order. A
   * stored enum therefore reads back as the same value only if each pair of functions undoes the
   * other.
   */
  private val _converters: Converters

  /**
   * Insert helper used by insertOrder. Its INSERT OR REPLACE makes SQLite resolve a primary-key or
   * unique-constraint clash by deleting the existing row and inserting the new one. The caller
   * gets no constraint error; the clashing row is replaced.
   */
  private val __insertionAdapterOfOrder: EntityInsertionAdapter<Order>

  /**
   * Delete helper that matches rows by orderId alone. Every other property of the passed Order is
   * ignored, so an outdated copy of an order still deletes the stored row that carries the same
   * id.
   */
  private val __deletionAdapterOfOrder: EntityDeletionOrUpdateAdapter<Order>

  /**
   * Update helper that rewrites every stored column of the row whose orderId equals the entity's.
   * With UPDATE OR ABORT, a constraint violation makes the statement throw instead of silently
   * skipping the row.
   */
  private val __updateAdapterOfOrder: EntityDeletionOrUpdateAdapter<Order>

  /**
   * Reusable compiled DELETE keyed on batchId. SharedSQLiteStatement hands out one cached
   * statement between acquire and release. If another caller still holds it, acquire compiles a
   * separate copy instead of waiting. Each use must therefore end with release so the cached copy
   * becomes free again.
   */
  private val __preparedStmtOfDeleteByBatchId: SharedSQLiteStatement

  /**
   * Builds every helper once per DAO instance. The helpers compile their SQL from createQuery the
   * first time they are used and call bind on each use. The _converters reference they read is
   * therefore only touched when a write actually runs, after init has finished.
   */
  init {
    this.db = db
    // Created here rather than passed in. This matches getRequiredConverters returning an empty
    // list, which tells Room that no converter instance has to be supplied from outside.
    this._converters = Converters()
    // Anonymous insertion adapter. Each insert acquires its compiled statement, calls bind below
    // with the Order, executes the insert and releases the statement for the next call.
    this.__insertionAdapterOfOrder = object : EntityInsertionAdapter<Order>(db) {
      // The column list and the VALUES placeholders match by position. The bind function below
      // fills indexes 1 to 81 in exactly this column order. Adding, removing or reordering a
      // column means changing this list, the placeholder count and every bind index from that
      // point on. The update adapter's SET list has to change the same way.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `orders` (`orderId`,`orderIndex`,`orderDate`,`orderTime`,`platform`,`orderType`,`startPoint`,`endPoint`,`distance`,`calculatedDistance`,`duration`,`orderStatus`,`passengerFareAmount`,`driverTotalIncome`,`driverLaborIncome`,`commissionRate`,`isMileageRecalculated`,`orderTag`,`startingFare`,`mileageFee`,`reward`,`driver_subsidy_income`,`remark`,`amount`,`driverBasicIncome`,`driverRewardIncome`,`commission`,`actualAmount`,`hourlyRate`,`perKmRate`,`rewardRatio`,`basicRatio`,`city`,`createTime`,`isSynced`,`lastModifiedTime`,`isArchived`,`isListPage`,`isAmountError`,`sourceTrust`,`startPointTop`,`endPointTop`,`isLocalFallback`,`batchId`,`confidence`,`screenType`,`sessionId`,`realOrderMonth`,`hasDetailPage`,`hasFeePage`,`missingPageTypes`,`crossDateFlag`,`rejectionReason`,`warningTags`,`matchStatus`,`isEstimated`,`amountConfirmed`,`startDuration`,`startMileage`,`mileageComponent1`,`mileageComponent2`,`mileageComponent3`,`durationComponent1`,`durationComponent2`,`durationComponent3`,`longDistanceFee`,`longDistanceComponent1`,`longDistanceComponent2`,`longDistanceKm`,`startingFareCondition`,`rewardType`,`otherUncutFee`,`durationFee`,`passengerTotalAmount`,`overtimeWaitingFee`,`basicInformationServiceFee`,`systemPriceAdjustment`,`calculatedRatio`,`orderBusinessType`,`reservationBookTime`,`sourceImageIndexes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Binds one Order by position; SQLite parameter indexes start at 1. Non-null String,
          // Long and Double properties are bound directly, Int values are widened to Long, and
          // Booleans become 1 or 0. Enums go through _converters, and nullable Strings are bound
          // as NULL when absent. For example, an Order with orderTag = null and isSynced = false
          // binds NULL at index 18 and 0 at index 35.
          override fun bind(statement: SupportSQLiteStatement, entity: Order) {
            // Index 1 takes the orderId. The delete and update helpers use this same value in
            // their WHERE clauses, so it is what identifies the row for every later write.
            statement.bindString(1, entity.orderId)
            // Int properties are widened to Long because SupportSQLiteStatement binds integers
            // only through bindLong. Widening never changes the value: an orderIndex of 7 is
            // stored as 7.
            statement.bindLong(2, entity.orderIndex.toLong())
            statement.bindString(3, entity.orderDate)
            // orderTime is already a Long and is stored unchanged. The read methods sort and
            // filter on this column, and getAllOrdersSortedByTime drops rows where it is 0.
            statement.bindLong(4, entity.orderTime)
            // The platform enum is stored as the string fromPlatform returns. getOrdersByPlatform
            // compares its argument with that stored text, so it matches only when given exactly
            // the same string.
            val _tmpPlatform: String = _converters.fromPlatform(entity.platform)
            statement.bindString(5, _tmpPlatform)
            statement.bindString(6, entity.orderType)
            statement.bindString(7, entity.startPoint)
            statement.bindString(8, entity.endPoint)
            // distance and calculatedDistance are two separate Doubles bound as REAL and read back
            // with getDouble. Fractional values such as 12.35 survive the round trip within double
            // precision, and neither column overwrites the other.
            statement.bindDouble(9, entity.distance)
            statement.bindDouble(10, entity.calculatedDistance)
            // duration is an Int widened to Long like orderIndex. The read side narrows it back
            // with getInt.
            statement.bindLong(11, entity.duration.toLong())
            // fromOrderStatus returns a non-null String here, so the orderStatus column always
            // receives text from this adapter. On every read, toOrderStatus receives that same
            // text back.
            val _tmpOrderStatus: String = _converters.fromOrderStatus(entity.orderStatus)
            statement.bindString(12, _tmpOrderStatus)
            // passengerFareAmount, driverTotalIncome, driverLaborIncome and commissionRate are
            // Strings and are stored as text, not numbers. getTotalEarnings therefore sums the
            // Double column actualAmount, not any of these.
            statement.bindString(13, entity.passengerFareAmount)
            statement.bindString(14, entity.driverTotalIncome)
            statement.bindString(15, entity.driverLaborIncome)
            statement.bindString(16, entity.commissionRate)
            // SQLite has no boolean type, so isMileageRecalculated is written as 1 for true and 0
            // for false. The read side turns any non-zero integer back into true.
            val _tmp: Int = if (entity.isMileageRecalculated) 1 else 0
            statement.bindLong(17, _tmp.toLong())
            // orderTag is nullable. A null property is stored as SQL NULL rather than as empty
            // text, and the read assigns the cursor value to a nullable String, so null and an
            // empty tag stay distinct.
            val _tmpOrderTag: String? = entity.orderTag
            if (_tmpOrderTag == null) {
              statement.bindNull(18)
            } else {
              statement.bindString(18, _tmpOrderTag)
            }
            // startingFare uses the same null check. A null becomes SQL NULL, while an empty
            // string is stored as empty text, so the two cases remain distinguishable after a
            // read.
            val _tmpStartingFare: String? = entity.startingFare
            if (_tmpStartingFare == null) {
              statement.bindNull(19)
            } else {
              statement.bindString(19, _tmpStartingFare)
            }
            // mileageFee follows the same nullable pattern. Among the properties bound here, only
            // orderTag, startingFare, mileageFee and sessionId are nullable Strings. The
            // screenType and matchStatus converters may also hand back null.
            val _tmpMileageFee: String? = entity.mileageFee
            if (_tmpMileageFee == null) {
              statement.bindNull(20)
            } else {
              statement.bindString(20, _tmpMileageFee)
            }
            // reward is a non-null String bound directly. Its property type excludes null, so no
            // NULL branch is needed here.
            statement.bindString(21, entity.reward)
            // The property is subsidyIncome but the column at index 22 is driver_subsidy_income.
            // Every read looks up that column name, so renaming either the property mapping or the
            // column needs the other side kept in step.
            statement.bindString(22, entity.subsidyIncome)
            statement.bindString(23, entity.remark)
            statement.bindString(24, entity.amount)
            statement.bindString(25, entity.driverBasicIncome)
            statement.bindString(26, entity.driverRewardIncome)
            // Indexes 27 to 32 are Doubles bound as REAL: commission, actualAmount, hourlyRate,
            // perKmRate, rewardRatio and basicRatio. actualAmount is the column getTotalEarnings
            // adds up; rows holding 12.5 and 7.5 give 20.0.
            statement.bindDouble(27, entity.commission)
            statement.bindDouble(28, entity.actualAmount)
            statement.bindDouble(29, entity.hourlyRate)
            statement.bindDouble(30, entity.perKmRate)
            statement.bindDouble(31, entity.rewardRatio)
            statement.bindDouble(32, entity.basicRatio)
            // city is bound as non-null text. None of the queries here filter on it, so it only
            // comes back as part of whole rows.
            statement.bindString(33, entity.city)
            // createTime and lastModifiedTime (index 36) are Longs stored without any unit
            // conversion. This class never fills them in itself, so they hold exactly what the
            // caller put on the Order.
            statement.bindLong(34, entity.createTime)
            // isSynced is stored as 1 or 0. getUnsyncedOrders selects rows where this column
            // equals 0, so only orders written with isSynced = false are returned there.
            val _tmp_1: Int = if (entity.isSynced) 1 else 0
            statement.bindLong(35, _tmp_1.toLong())
            statement.bindLong(36, entity.lastModifiedTime)
            // isArchived, isListPage and isAmountError follow at 37 to 39, each stored as 1 or 0
            // under the same rule. No query in this class filters on any of them.
            val _tmp_2: Int = if (entity.isArchived) 1 else 0
            statement.bindLong(37, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.isListPage) 1 else 0
            statement.bindLong(38, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.isAmountError) 1 else 0
            statement.bindLong(39, _tmp_4.toLong())
            // sourceTrust, startPointTop and endPointTop are Ints widened to Long at 40 to 42. The
            // read side narrows them back with getInt.
            statement.bindLong(40, entity.sourceTrust.toLong())
            statement.bindLong(41, entity.startPointTop.toLong())
            statement.bindLong(42, entity.endPointTop.toLong())
            // isLocalFallback at index 43 uses the same 1 or 0 encoding as the other flags.
            val _tmp_5: Int = if (entity.isLocalFallback) 1 else 0
            statement.bindLong(43, _tmp_5.toLong())
            // batchId is bound as non-null text. deleteByBatchId removes every row whose batchId
            // equals a given string exactly, so orders written with the same batchId are deleted
            // together.
            statement.bindString(44, entity.batchId)
            // confidence is a Double stored as REAL. Like the other numeric columns, it is not
            // checked or clamped here.
            statement.bindDouble(45, entity.confidence)
            // fromScreenType may return null, which is stored as SQL NULL. On read, toScreenType
            // receives null for such a row and decides what ScreenType it becomes.
            val _tmpScreenType: String? = _converters.fromScreenType(entity.screenType)
            if (_tmpScreenType == null) {
              statement.bindNull(46)
            } else {
              statement.bindString(46, _tmpScreenType)
            }
            // sessionId is nullable and is bound as NULL when absent. The read side keeps it as a
            // nullable String, so null round-trips unchanged.
            val _tmpSessionId: String? = entity.sessionId
            if (_tmpSessionId == null) {
              statement.bindNull(47)
            } else {
              statement.bindString(47, _tmpSessionId)
            }
            // realOrderMonth is plain text held separately from orderDate and orderTime. Nothing
            // here derives it from them; it is stored exactly as set on the Order.
            statement.bindString(48, entity.realOrderMonth)
            // hasDetailPage and hasFeePage at 49 and 50 are flags stored as 1 or 0.
            val _tmp_6: Int = if (entity.hasDetailPage) 1 else 0
            statement.bindLong(49, _tmp_6.toLong())
            val _tmp_7: Int = if (entity.hasFeePage) 1 else 0
            statement.bindLong(50, _tmp_7.toLong())
            // missingPageTypes is a single non-null text column. Any set of values it stands for
            // must already be encoded into one String on the Order.
            statement.bindString(51, entity.missingPageTypes)
            // crossDateFlag at index 52 is another 1-or-0 flag.
            val _tmp_8: Int = if (entity.crossDateFlag) 1 else 0
            statement.bindLong(52, _tmp_8.toLong())
            // rejectionReason and warningTags are each one non-null text column. As with
            // missingPageTypes, any list is stored as the String the Order carries.
            statement.bindString(53, entity.rejectionReason)
            statement.bindString(54, entity.warningTags)
            // fromOrderMatchStatus may return null, and then index 55 is bound as NULL. The read
            // side passes that null to toOrderMatchStatus, which decides the resulting value.
            val _tmpMatchStatus: String? = _converters.fromOrderMatchStatus(entity.matchStatus)
            if (_tmpMatchStatus == null) {
              statement.bindNull(55)
            } else {
              statement.bindString(55, _tmpMatchStatus)
            }
            // isEstimated and amountConfirmed at 56 and 57 are flags stored as 1 or 0.
            val _tmp_9: Int = if (entity.isEstimated) 1 else 0
            statement.bindLong(56, _tmp_9.toLong())
            val _tmp_10: Int = if (entity.amountConfirmed) 1 else 0
            statement.bindLong(57, _tmp_10.toLong())
            // startDuration is an Int widened to Long, while startMileage at 59 is a Double stored
            // as REAL.
            statement.bindLong(58, entity.startDuration.toLong())
            statement.bindDouble(59, entity.startMileage)
            // The three mileage components, the three duration components (63 to 65) and the fee
            // texts after them are non-null Strings stored as text.
            statement.bindString(60, entity.mileageComponent1)
            statement.bindString(61, entity.mileageComponent2)
            statement.bindString(62, entity.mileageComponent3)
            statement.bindString(63, entity.durationComponent1)
            statement.bindString(64, entity.durationComponent2)
            statement.bindString(65, entity.durationComponent3)
            // longDistanceFee and its two components (67 and 68) are text, but longDistanceKm at
            // 69 is a Double stored as REAL. Mixing types this way means the read side must use
            // getString or getDouble to match each column.
            statement.bindString(66, entity.longDistanceFee)
            statement.bindString(67, entity.longDistanceComponent1)
            statement.bindString(68, entity.longDistanceComponent2)
            statement.bindDouble(69, entity.longDistanceKm)
            // From index 70 to 80 every value is non-null text: startingFareCondition through
            // reservationBookTime. reservationBookTime is kept as a String, not a Long, so it
            // cannot take part in the numeric orderTime filters.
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
            // sourceImageIndexes is the 81st and last bound value. The update adapter reuses the
            // same 1-to-81 layout and adds index 82 for its WHERE clause.
            statement.bindString(81, entity.sourceImageIndexes)
          }
        }
    // Deletion adapter. Its handle call acquires the statement, binds the orderId, runs the
    // DELETE, releases the statement and returns the number of rows removed.
    this.__deletionAdapterOfOrder = object : EntityDeletionOrUpdateAdapter<Order>(db) {
      // One placeholder, filled from orderId. deleteOrder ignores the returned row count, so
      // deleting an id that is not stored completes without error and changes nothing.
      protected override fun createQuery(): String = "DELETE FROM `orders` WHERE `orderId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Order) {
        // Only the primary match value is bound. Deleting with an Order whose other fields differ
        // from the stored row still removes that row.
        statement.bindString(1, entity.orderId)
      }
    }
    // Update adapter. Its bind mirrors the insert bind for indexes 1 to 81 and adds the WHERE key
    // at 82.
    this.__updateAdapterOfOrder = object : EntityDeletionOrUpdateAdapter<Order>(db) {
      // SET lists the same 81 columns in the insert's order, and WHERE orderId = ? supplies index
      // 82. Both the SET orderId and the WHERE value come from the same property, so an update
      // never changes a row's id. An Order whose id is not stored updates no rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `orders` SET `orderId` = ?,`orderIndex` = ?,`orderDate` = ?,`orderTime` = ?,`platform` = ?,`orderType` = ?,`startPoint` = ?,`endPoint` = ?,`distance` = ?,`calculatedDistance` = ?,`duration` = ?,`orderStatus` = ?,`passengerFareAmount` = ?,`driverTotalIncome` = ?,`driverLaborIncome` = ?,`commissionRate` = ?,`isMileageRecalculated` = ?,`orderTag` = ?,`startingFare` = ?,`mileageFee` = ?,`reward` = ?,`driver_subsidy_income` = ?,`remark` = ?,`amount` = ?,`driverBasicIncome` = ?,`driverRewardIncome` = ?,`commission` = ?,`actualAmount` = ?,`hourlyRate` = ?,`perKmRate` = ?,`rewardRatio` = ?,`basicRatio` = ?,`city` = ?,`createTime` = ?,`isSynced` = ?,`lastModifiedTime` = ?,`isArchived` = ?,`isListPage` = ?,`isAmountError` = ?,`sourceTrust` = ?,`startPointTop` = ?,`endPointTop` = ?,`isLocalFallback` = ?,`batchId` = ?,`confidence` = ?,`screenType` = ?,`sessionId` = ?,`realOrderMonth` = ?,`hasDetailPage` = ?,`hasFeePage` = ?,`missingPageTypes` = ?,`crossDateFlag` = ?,`rejectionReason` = ?,`warningTags` = ?,`matchStatus` = ?,`isEstimated` = ?,`amountConfirmed` = ?,`startDuration` = ?,`startMileage` = ?,`mileageComponent1` = ?,`mileageComponent2` = ?,`mileageComponent3` = ?,`durationComponent1` = ?,`durationComponent2` = ?,`durationComponent3` = ?,`longDistanceFee` = ?,`longDistanceComponent1` = ?,`longDistanceComponent2` = ?,`longDistanceKm` = ?,`startingFareCondition` = ?,`rewardType` = ?,`otherUncutFee` = ?,`durationFee` = ?,`passengerTotalAmount` = ?,`overtimeWaitingFee` = ?,`basicInformationServiceFee` = ?,`systemPriceAdjustment` = ?,`calculatedRatio` = ?,`orderBusinessType` = ?,`reservationBookTime` = ?,`sourceImageIndexes` = ? WHERE `orderId` = ?"

      // Same positional layout as the insert bind, so adding or moving a column needs both
      // functions changed the same way. Only index 82 is extra.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Order) {
        // Same first index as the insert. The SET clause receives the entity's orderId, and index
        // 82 matches it in WHERE, so the key is written back unchanged.
        statement.bindString(1, entity.orderId)
        statement.bindLong(2, entity.orderIndex.toLong())
        statement.bindString(3, entity.orderDate)
        statement.bindLong(4, entity.orderTime)
        // The platform conversion matches the insert, so an updated row stays findable through
        // getOrdersByPlatform with the same string.
        val _tmpPlatform: String = _converters.fromPlatform(entity.platform)
        statement.bindString(5, _tmpPlatform)
        statement.bindString(6, entity.orderType)
        statement.bindString(7, entity.startPoint)
        statement.bindString(8, entity.endPoint)
        statement.bindDouble(9, entity.distance)
        statement.bindDouble(10, entity.calculatedDistance)
        statement.bindLong(11, entity.duration.toLong())
        // orderStatus is rewritten from the converter on every update, even when only some other
        // field changed, because every column is set.
        val _tmpOrderStatus: String = _converters.fromOrderStatus(entity.orderStatus)
        statement.bindString(12, _tmpOrderStatus)
        statement.bindString(13, entity.passengerFareAmount)
        statement.bindString(14, entity.driverTotalIncome)
        statement.bindString(15, entity.driverLaborIncome)
        statement.bindString(16, entity.commissionRate)
        // Flags follow the insert rule, 1 for true and 0 for false. Updating with
        // isMileageRecalculated = false therefore stores 0 even if the row held 1 before.
        val _tmp: Int = if (entity.isMileageRecalculated) 1 else 0
        statement.bindLong(17, _tmp.toLong())
        // Updating an Order whose orderTag is null stores NULL and clears any previous tag. An
        // update never keeps an old value for a property the Order leaves null.
        val _tmpOrderTag: String? = entity.orderTag
        if (_tmpOrderTag == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpOrderTag)
        }
        val _tmpStartingFare: String? = entity.startingFare
        if (_tmpStartingFare == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpStartingFare)
        }
        val _tmpMileageFee: String? = entity.mileageFee
        if (_tmpMileageFee == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpMileageFee)
        }
        statement.bindString(21, entity.reward)
        // The same subsidyIncome-to-driver_subsidy_income mapping as the insert, at the same index
        // 22.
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
        // An update writes the entity's isSynced as given; nothing here resets it. Only an Order
        // passed in with isSynced = false will show up in getUnsyncedOrders after the update.
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(35, _tmp_1.toLong())
        // lastModifiedTime is stored exactly as the Order carries it. This class never stamps the
        // current time, so the stored value changes only if the caller changed the property.
        statement.bindLong(36, entity.lastModifiedTime)
        val _tmp_2: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(37, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isListPage) 1 else 0
        statement.bindLong(38, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isAmountError) 1 else 0
        statement.bindLong(39, _tmp_4.toLong())
        statement.bindLong(40, entity.sourceTrust.toLong())
        statement.bindLong(41, entity.startPointTop.toLong())
        statement.bindLong(42, entity.endPointTop.toLong())
        val _tmp_5: Int = if (entity.isLocalFallback) 1 else 0
        statement.bindLong(43, _tmp_5.toLong())
        // An update can move an order to a different batchId, which changes which deleteByBatchId
        // call would remove it.
        statement.bindString(44, entity.batchId)
        statement.bindDouble(45, entity.confidence)
        // The screenType null rule matches the insert: a null converter result overwrites any
        // earlier value with NULL.
        val _tmpScreenType: String? = _converters.fromScreenType(entity.screenType)
        if (_tmpScreenType == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, _tmpScreenType)
        }
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(47)
        } else {
          statement.bindString(47, _tmpSessionId)
        }
        statement.bindString(48, entity.realOrderMonth)
        val _tmp_6: Int = if (entity.hasDetailPage) 1 else 0
        statement.bindLong(49, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.hasFeePage) 1 else 0
        statement.bindLong(50, _tmp_7.toLong())
        statement.bindString(51, entity.missingPageTypes)
        val _tmp_8: Int = if (entity.crossDateFlag) 1 else 0
        statement.bindLong(52, _tmp_8.toLong())
        statement.bindString(53, entity.rejectionReason)
        statement.bindString(54, entity.warningTags)
        // A null from fromOrderMatchStatus clears the stored matchStatus to NULL, just as on
        // insert.
        val _tmpMatchStatus: String? = _converters.fromOrderMatchStatus(entity.matchStatus)
        if (_tmpMatchStatus == null) {
          statement.bindNull(55)
        } else {
          statement.bindString(55, _tmpMatchStatus)
        }
        val _tmp_9: Int = if (entity.isEstimated) 1 else 0
        statement.bindLong(56, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.amountConfirmed) 1 else 0
        statement.bindLong(57, _tmp_10.toLong())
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
        statement.bindString(81, entity.sourceImageIndexes)
        // Index 82 binds orderId a second time, for the WHERE clause. Both uses read
        // entity.orderId, so the row keeps its id and no other row is touched.
        statement.bindString(82, entity.orderId)
      }
    }
    // Shared statement for deleteByBatchId. It has no bind function of its own; the caller binds
    // the single parameter after acquire.
    this.__preparedStmtOfDeleteByBatchId = object : SharedSQLiteStatement(db) {
      // Deletes every row with the given batchId in one statement. A batchId with no rows is not
      // an error and removes nothing.
      public override fun createQuery(): String = "DELETE FROM orders WHERE batchId = ?"
    }
  }

  /**
   * Passing true makes CoroutinesRoom run the block on Room's transaction dispatcher, or directly
   * when a transaction is already open. The suspend call resumes only after the block has
   * committed or thrown.
   */
  public override suspend fun insertOrder(order: Order): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      // Explicit transaction around a single statement. If the caller already holds a transaction,
      // this one nests inside it, and only the outermost end commits.
      db.beginTransaction()
      try {
        // The row id that an insert produces is not used; the method returns Unit.
        __insertionAdapterOfOrder.insert(order)
        // Reached only if insert returned normally. Without this mark, endTransaction rolls the
        // insert back.
        db.setTransactionSuccessful()
      } finally {
        // Runs on both success and failure. After an exception it ends the transaction as a
        // rollback before the exception reaches the caller.
        db.endTransaction()
      }
    }
  })

  /**
   * Same transaction pattern as insertOrder, with the deletion adapter. Deleting an order that is
   * not stored leaves the table unchanged.
   */
  public override suspend fun deleteOrder(order: Order): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // handle returns how many rows were deleted, 0 or more. The value is dropped, so callers
        // cannot tell from this method whether anything was removed.
        __deletionAdapterOfOrder.handle(order)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Same transaction pattern as insertOrder, with the update adapter. A thrown constraint error
   * ends the transaction without the success mark, so the row keeps its previous values.
   */
  public override suspend fun updateOrder(order: Order): Unit = CoroutinesRoom.execute(db, true,
      object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // handle returns the number of rows changed, and the count is dropped. Updating an Order
        // that was never stored completes without error and changes nothing.
        __updateAdapterOfOrder.handle(order)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Acquires the shared statement, binds batchId, then runs the delete inside its own transaction.
   * The outer finally returns the statement even if beginTransaction or the delete throws, so the
   * cached copy is not left marked as in use.
   */
  public override suspend fun deleteByBatchId(batchId: String): Unit = CoroutinesRoom.execute(db,
      true, object : Callable<Unit> {
    public override fun call() {
      // Acquire comes before the try, so release in the outer finally only ever runs for a
      // statement that was actually obtained.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByBatchId.acquire()
      var _argIndex: Int = 1
      // The statement has one parameter, so index 1 takes the whole batchId and no other binding
      // is needed.
      _stmt.bindString(_argIndex, batchId)
      try {
        db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows removed, which is ignored. Zero matches
          // completes normally.
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          // Commits when setTransactionSuccessful was reached and otherwise rolls back, then the
          // outer finally releases the statement.
          db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByBatchId.release(_stmt)
      }
    }
  })

  /**
   * Builds the IN list to fit the list's size: three ids give DELETE FROM orders WHERE orderId IN
   * (?,?,?). Because the SQL text changes with the size, the statement is compiled on each call
   * rather than held as a shared statement.
   */
  public override suspend fun deleteByIds(ids: List<String>): Unit = CoroutinesRoom.execute(db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM orders WHERE orderId IN (")
      val _inputSize: Int = ids.size
      // appendPlaceholders writes one question mark per id, separated by commas, so the
      // placeholder count always equals ids.size.
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled on the database directly, with the SQL built just above. Its parameters are bound
      // before the transaction opens.
      val _stmt: SupportSQLiteStatement = db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Binds each id in list order, starting at index 1. A duplicate id just repeats a value
      // inside IN and deletes the same row once.
      for (_item: String in ids) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      // The delete runs inside a transaction of its own, committing only if executeUpdateDelete
      // returns normally.
      db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Blocking read of every row, newest orderTime first. It runs on the calling thread.
   * assertNotSuspendingTransaction makes it throw when the thread is inside a transaction opened
   * by a suspending Room transaction block, so this call cannot slip into such a transaction from
   * outside its coroutine.
   */
  public override fun getAllOrders(): List<Order> {
    // Descending orderTime puts the latest orders first. Rows with equal orderTime come back in an
    // order SQLite does not promise, so callers needing a stable order must sort further
    // themselves.
    val _sql: String = "SELECT * FROM orders ORDER BY orderTime DESC"
    // The query takes no arguments. acquire takes a pooled query object, which must be handed back
    // with release once the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    db.assertNotSuspendingTransaction()
    // The false argument asks for the cursor not to be copied into memory, and null means no
    // cancellation signal. The cursor therefore reads straight from the database until it is
    // closed.
    val _cursor: Cursor = query(db, _statement, false, null)
    // From here on, any exception still reaches the finally that closes the cursor and releases
    // the query.
    try {
      // Column positions are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow fails at once if a column the Order mapping needs is missing from
      // the result, rather than reading a wrong position.
      val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
      val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
      val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
      val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
      val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
      val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
      val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
      val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
      val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
      val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
          "calculatedDistance")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
      val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
          "passengerFareAmount")
      val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
          "driverTotalIncome")
      val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
          "driverLaborIncome")
      val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
      val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
          "isMileageRecalculated")
      val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
      val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
      val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
      val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
      // The read looks up driver_subsidy_income, the same name the adapters write. The value lands
      // in the constructor slot the subsidyIncome property uses.
      val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
          "driver_subsidy_income")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
      val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
      val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
          "driverBasicIncome")
      val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
          "driverRewardIncome")
      val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
      val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
      val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
      val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
      val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
      val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
      val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
      val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
      val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
      val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
      val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
      val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
      val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
      val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
      val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
      val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
      val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
      val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
      val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
      val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
      val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
      val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
      val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
      val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
      val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
      val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
      val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
      val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
      val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
      val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
      val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
      val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
      val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
      val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
          "durationComponent1")
      val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
          "durationComponent2")
      val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
          "durationComponent3")
      val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
      val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceComponent1")
      val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
          "longDistanceComponent2")
      val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
      val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
          "startingFareCondition")
      val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
      val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
      val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
      val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
          "passengerTotalAmount")
      val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
          "overtimeWaitingFee")
      val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
          "basicInformationServiceFee")
      val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
          "systemPriceAdjustment")
      val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
      val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
          "orderBusinessType")
      val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
          "reservationBookTime")
      val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
          "sourceImageIndexes")
      // The list is presized to the cursor's row count, so adding each Order does not trigger
      // regrowth.
      val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
      // The cursor starts before the first row, and moveToNext returns false when no rows are
      // left. An empty table therefore gives an empty list, not null.
      while (_cursor.moveToNext()) {
        val _item: Order
        val _tmpOrderId: String
        // orderId is assigned to a non-null String. A NULL stored in this column makes the
        // assignment fail with a null-check exception, which ends the whole read.
        _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
        val _tmpOrderIndex: Int
        // getInt reads integer columns such as orderIndex, matching the widening the adapters did
        // on write.
        _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
        val _tmpOrderDate: String
        _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
        val _tmpOrderTime: Long
        _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
        val _tmpPlatform: Platform
        val _tmp: String
        _tmp = _cursor.getString(_columnIndexOfPlatform)
        // The stored text goes through toPlatform, the inverse of the fromPlatform used on write.
        // What happens for text it does not recognise is up to that function.
        _tmpPlatform = _converters.toPlatform(_tmp)
        val _tmpOrderType: String
        _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
        val _tmpStartPoint: String
        _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
        val _tmpEndPoint: String
        _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
        val _tmpDistance: Double
        _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
        val _tmpCalculatedDistance: Double
        _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
        val _tmpDuration: Int
        _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
        val _tmpOrderStatus: OrderStatus
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
        // toOrderStatus turns the stored status text back into the enum, mirroring fromOrderStatus
        // from the bind step.
        _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
        val _tmpPassengerFareAmount: String
        _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
        val _tmpDriverTotalIncome: String
        _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
        val _tmpDriverLaborIncome: String
        _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
        val _tmpCommissionRate: String
        _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
        val _tmpIsMileageRecalculated: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
        // Flags are rebuilt by comparing with 0: a stored 1 gives true, 0 gives false, and any
        // other integer, such as 5, also gives true.
        _tmpIsMileageRecalculated = _tmp_2 != 0
        // Declared nullable, so a NULL in orderTag comes back as null instead of failing the read
        // the way a NULL in a non-null column would.
        val _tmpOrderTag: String?
        _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
        val _tmpStartingFare: String?
        _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
        val _tmpMileageFee: String?
        _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
        val _tmpReward: String
        _tmpReward = _cursor.getString(_columnIndexOfReward)
        val _tmpDriverSubsidyIncome: String
        _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
        val _tmpRemark: String
        _tmpRemark = _cursor.getString(_columnIndexOfRemark)
        val _tmpAmount: String
        _tmpAmount = _cursor.getString(_columnIndexOfAmount)
        val _tmpDriverBasicIncome: String
        _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
        val _tmpDriverRewardIncome: String
        _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
        val _tmpCommission: Double
        // commission and the other REAL columns come back through getDouble, matching the
        // bindDouble used on write.
        _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
        val _tmpActualAmount: Double
        _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
        val _tmpHourlyRate: Double
        _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
        val _tmpPerKmRate: Double
        _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
        val _tmpRewardRatio: Double
        _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
        val _tmpBasicRatio: Double
        _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
        val _tmpCity: String
        _tmpCity = _cursor.getString(_columnIndexOfCity)
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
        val _tmpIsSynced: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
        // isSynced is rebuilt as 1 meaning true and 0 meaning false. These are the rows
        // getUnsyncedOrders tells apart by comparing with 0.
        _tmpIsSynced = _tmp_3 != 0
        val _tmpLastModifiedTime: Long
        _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
        val _tmpIsArchived: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
        _tmpIsArchived = _tmp_4 != 0
        val _tmpIsListPage: Boolean
        val _tmp_5: Int
        _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
        _tmpIsListPage = _tmp_5 != 0
        val _tmpIsAmountError: Boolean
        val _tmp_6: Int
        _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
        _tmpIsAmountError = _tmp_6 != 0
        val _tmpSourceTrust: Int
        _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
        val _tmpStartPointTop: Int
        _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
        val _tmpEndPointTop: Int
        _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
        val _tmpIsLocalFallback: Boolean
        val _tmp_7: Int
        _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
        _tmpIsLocalFallback = _tmp_7 != 0
        val _tmpBatchId: String
        _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
        val _tmpConfidence: Double
        _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
        val _tmpScreenType: ScreenType
        val _tmp_8: String?
        _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
        // The local is nullable, so a NULL screenType reaches toScreenType as null. The resulting
        // ScreenType is non-null, chosen by that function.
        _tmpScreenType = _converters.toScreenType(_tmp_8)
        val _tmpSessionId: String?
        _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
        val _tmpRealOrderMonth: String
        _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
        val _tmpHasDetailPage: Boolean
        val _tmp_9: Int
        _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
        _tmpHasDetailPage = _tmp_9 != 0
        val _tmpHasFeePage: Boolean
        val _tmp_10: Int
        _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
        _tmpHasFeePage = _tmp_10 != 0
        val _tmpMissingPageTypes: String
        _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
        val _tmpCrossDateFlag: Boolean
        val _tmp_11: Int
        _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
        _tmpCrossDateFlag = _tmp_11 != 0
        val _tmpRejectionReason: String
        _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
        val _tmpWarningTags: String
        _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
        val _tmpMatchStatus: OrderMatchStatus
        val _tmp_12: String?
        _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
        // Same nullable hand-off for matchStatus: the converter receives null for a NULL column
        // and must return an OrderMatchStatus.
        _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
        val _tmpIsEstimated: Boolean
        val _tmp_13: Int
        _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
        _tmpIsEstimated = _tmp_13 != 0
        val _tmpAmountConfirmed: Boolean
        val _tmp_14: Int
        _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
        _tmpAmountConfirmed = _tmp_14 != 0
        val _tmpStartDuration: Int
        _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
        val _tmpStartMileage: Double
        _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
        val _tmpMileageComponent1: String
        _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
        val _tmpMileageComponent2: String
        _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
        val _tmpMileageComponent3: String
        _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
        val _tmpDurationComponent1: String
        _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
        val _tmpDurationComponent2: String
        _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
        val _tmpDurationComponent3: String
        _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
        val _tmpLongDistanceFee: String
        _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
        val _tmpLongDistanceComponent1: String
        _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
        val _tmpLongDistanceComponent2: String
        _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
        val _tmpLongDistanceKm: Double
        _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
        val _tmpStartingFareCondition: String
        _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
        val _tmpRewardType: String
        _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
        val _tmpOtherUncutFee: String
        _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
        val _tmpDurationFee: String
        _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
        val _tmpPassengerTotalAmount: String
        _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
        val _tmpOvertimeWaitingFee: String
        _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
        val _tmpBasicInformationServiceFee: String
        _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
        val _tmpSystemPriceAdjustment: String
        _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
        val _tmpCalculatedRatio: String
        _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
        val _tmpOrderBusinessType: String
        _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
        val _tmpReservationBookTime: String
        _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
        val _tmpSourceImageIndexes: String
        _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
        // The constructor is called with positional arguments, so their order must follow Order's
        // parameter order. Swapping two parameters of the same type in Order, for example two
        // Strings, would compile and silently put each value in the other's property.
        _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
        // Rows are added in cursor order, so the list keeps the ORDER BY orderTime DESC sequence.
        _result.add(_item)
      }
      // The list is returned from inside try, and the finally below still runs before the caller
      // gets it.
      return _result
    } finally {
      // The cursor is closed before the query is released, and on every path, so a failed row
      // mapping does not leave the cursor open.
      _cursor.close()
      // Gives the pooled query object back for reuse. It must not be touched after this point.
      _statement.release()
    }
  }

  /**
   * Returns the orders oldest first and leaves out rows whose orderTime is 0. For stored times
   * 300, 0 and 100, this returns 100 then 300, while getAllOrders would return 300, 100, 0.
   */
  public override suspend fun getAllOrdersSortedByTime(): List<Order> {
    // The != 0 filter uses the same Long column that orderTime binds. Any non-zero value,
    // including a negative one, passes.
    val _sql: String =
        "SELECT * FROM orders WHERE orderTime != 0 ORDER BY orderTime ASC"
    // The query object is acquired before the coroutine work starts and released inside the
    // block's finally once the cursor is done.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // A fresh signal per call. CoroutinesRoom.execute cancels it, together with the job running
    // the block, when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false sends the block to Room's query dispatcher rather than the transaction one, since this
    // is a read. The caller's coroutine suspends until the list is built.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      // Runs on the dispatcher thread. Everything from here to the return works on that thread,
      // off the caller's.
      public override fun call(): List<Order> {
        // The query gets null instead of the signal created above, and false for copying, so the
        // cursor reads straight from the database.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // The same by-name column lookup as getAllOrders. A missing column fails here, before
          // any row is read.
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          // Presized from the row count of this filtered query, which already excludes the
          // zero-time rows.
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          // An empty result, for example a table where every orderTime is 0, leaves the loop unrun
          // and returns an empty list.
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            // orderTime is read back as the same Long that was bound, and the rows already arrive
            // in ascending order.
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            // distance comes back with getDouble, the inverse of the bindDouble at index 9.
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            // Any non-zero stored value is read as true here, so only an exact 0 yields false for
            // isMileageRecalculated.
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            // createTime is read with getLong, with no unit change, mirroring the bind side.
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            // batchId is non-null text on both sides. A NULL here would fail the read just like a
            // NULL orderId.
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            // A NULL screenType reaches toScreenType as null; the enum it returns is decided
            // there.
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            // A NULL matchStatus likewise reaches toOrderMatchStatus as null.
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Same positional constructor call as in every other list query. A change to Order's
            // parameters needs each of these calls updated the same way.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing happens inside the block on the dispatcher thread, so the cursor never leaves
          // the thread that opened it.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the orders whose orderDate text equals date exactly, newest orderTime first. The match
   * is plain string equality: a date written with different padding or separators does not match,
   * and nothing parses the value.
   */
  public override suspend fun getOrdersByDate(date: String): List<Order> {
    // One parameter, bound from date; the sort is the same descending orderTime used by
    // getAllOrders.
    val _sql: String = "SELECT * FROM orders WHERE orderDate = ? ORDER BY orderTime DESC"
    // The 1 is the number of bind arguments the pooled query must hold.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The binding happens on the caller's thread, before the work is handed to the dispatcher. The
    // query object already carries the value when the block runs.
    _statement.bindString(_argIndex, date)
    // A fresh signal, handed to CoroutinesRoom.execute, which cancels it when the calling
    // coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The read runs through Room's query dispatcher, and the caller suspends until the list is
    // ready.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // The bound date travels inside _statement, so the block needs no other input.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // Columns are looked up by name again for this query. The date filter does not change
          // which columns SELECT * returns.
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            // Every row here has orderDate equal to the argument, but orderId is still read per
            // row because several orders can share a date.
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            // orderDate is read back as stored, so it equals the date argument for every row in
            // this result.
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            // Platform text goes back through toPlatform, as in the other queries.
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            // The status text is converted back with toOrderStatus, mirroring fromOrderStatus.
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            _tmpIsMileageRecalculated = _tmp_2 != 0
            // A nullable local, so an order with no tag reads back with orderTag null rather than
            // failing.
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            // The same nullable screenType hand-off to toScreenType as in every list query.
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            // The same nullable matchStatus hand-off to toOrderMatchStatus.
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction identical to the other list queries, so all must change
            // together.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the query released even when mapping a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the orders whose stored platform text equals platformName, newest first. The argument
   * is compared as a raw string, not run through fromPlatform, so the caller must pass exactly the
   * text fromPlatform writes for the wanted platform.
   */
  public override suspend fun getOrdersByPlatform(platformName: String): List<Order> {
    // platform is compared with =, which in SQLite is case-sensitive for text by default, so
    // different letter case does not match.
    val _sql: String = "SELECT * FROM orders WHERE platform = ? ORDER BY orderTime DESC"
    // One bind argument.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bound as text at index 1 on the caller's thread, before dispatch.
    _statement.bindString(_argIndex, platformName)
    // A fresh signal, cancelled by CoroutinesRoom.execute when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // A read on the query dispatcher, like the other filtered suspend queries.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // Runs the platform-filtered SELECT, with no cursor copy and no cancellation signal.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          // Even though every row shares the same platform, the column is still looked up and
          // converted for each row.
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            // For this query the stored text always equals platformName, and toPlatform turns it
            // back into the enum.
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            // The order status is converted the same way as in the other reads.
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            // An isMileageRecalculated of 0 reads as false; any non-zero value reads as true.
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            // screenType may be NULL in the table and is passed as null to toScreenType.
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            // matchStatus may be NULL and is passed as null to toOrderMatchStatus.
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction; must track Order's parameter order.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          // Returned from inside try, with the cursor closed and the query released by the finally
          // that follows.
          return _result
        } finally {
          // Closing the cursor before releasing the query keeps the pooled query from being reused
          // while its cursor is still open.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the orders whose orderTime lies between startTime and endTime, newest first. BETWEEN
   * includes both ends, so with 100 and 200 rows at exactly 100 or 200 are returned. If startTime
   * is greater than endTime, no row can match and the list is empty.
   */
  public override suspend fun getOrdersByTimeRange(startTime: Long, endTime: Long): List<Order> {
    // The two bounds compare against the raw Long stored from Order.orderTime, so they must use
    // the same unit the orders were written with.
    val _sql: String =
        "SELECT * FROM orders WHERE orderTime BETWEEN ? AND ? ORDER BY orderTime DESC"
    // Two bind arguments, matching the two placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // Index 1 is the lower bound.
    var _argIndex: Int = 1
    // startTime fills the placeholder after BETWEEN.
    _statement.bindLong(_argIndex, startTime)
    // The index moves to 2 for the upper bound. Binding both values at the same index would leave
    // the second placeholder without a value.
    _argIndex = 2
    // endTime fills the placeholder after AND.
    _statement.bindLong(_argIndex, endTime)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // A read on Room's query dispatcher, with a fresh signal that is cancelled if the caller's
    // coroutine is cancelled.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // The bounds are already inside _statement, so the block only runs the query and maps
        // rows.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            // orderTime is read back as a Long and, for this query, lies within the requested
            // bounds.
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            // createTime is not part of the range filter; only orderTime is.
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            // lastModifiedTime is read back exactly as it was written.
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            // A NULL screenType stays null up to the converter call.
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction; any change to Order's parameters must be mirrored here as
            // well.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          // The list keeps the descending orderTime order of the query.
          return _result
        } finally {
          // The cursor is closed in finally whether the loop finished or threw.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every order with orderTime at or after startTime, newest first. There is no upper
   * bound, so orders stamped later than the current day are included too. What counts as "today"
   * depends entirely on the startTime the caller computes.
   */
  public override suspend fun getTodayOrders(startTime: Long): List<Order> {
    // The >= comparison includes an order stamped exactly at startTime; an order one unit earlier
    // is left out.
    val _sql: String = "SELECT * FROM orders WHERE orderTime >= ? ORDER BY orderTime DESC"
    // One bind argument for the lower bound.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // startTime is bound as a Long at index 1, in the same unit the orderTime column holds.
    _statement.bindLong(_argIndex, startTime)
    // A fresh signal for this call, cancelled by CoroutinesRoom.execute if the caller's coroutine
    // is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // A read on Room's query dispatcher; the caller suspends until the list is complete.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // Runs the SELECT with the bound lower bound, without copying the cursor.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          // Presized from the number of matching rows.
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          // With no order at or after startTime, the loop never runs and the method returns an
          // empty list.
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            // Every orderTime read here is at least startTime, because of the WHERE clause.
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            // isSynced is rebuilt from its 1-or-0 column with the usual non-zero rule.
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            // isLocalFallback is read as true for any non-zero value.
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            // startMileage is read with getDouble, matching its REAL storage.
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction, identical to the other list queries.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          return _result
        } finally {
          // Cursor closed and query released in finally.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every order whose isSynced column is 0, in no particular order since the query has no
   * ORDER BY. Because writes store false as 0 and true as 1, these are the orders last saved with
   * isSynced = false.
   */
  public override suspend fun getUnsyncedOrders(): List<Order> {
    // Compares with the integer 0, matching the 1-or-0 encoding the adapters write.
    val _sql: String = "SELECT * FROM orders WHERE isSynced = 0"
    // No bind arguments are needed, since the 0 is part of the SQL text.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // A fresh signal, cancelled by CoroutinesRoom.execute when the caller's coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Routed through Room's query dispatcher like the other suspend reads.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // Runs the unsynced-row SELECT without copying the cursor.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          // The isSynced column is still mapped even though the filter fixes its value, because
          // the Order constructor needs it.
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          // Presized from the number of unsynced rows.
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Order
            val _tmpOrderId: String
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            // isSynced is read as an integer, which for every row here is 0.
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            // With the filter on 0, this always yields false for rows from this query.
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            // confidence is read as a Double exactly as stored.
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction; keep in step with Order and with the other list queries.
            _item = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            _result.add(_item)
          }
          return _result
        } finally {
          // Cursor closed and query released in finally.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the stored orders whose orderId appears in ids. The result has no ORDER BY, so it does
   * not follow the order of ids. Ids with no stored row are simply missing, and a repeated id
   * still yields its row once.
   */
  public override suspend fun getOrdersByIds(ids: List<String>): List<Order> {
    // The SQL is assembled per call because the number of placeholders depends on ids.size.
    val _stringBuilder: StringBuilder = StringBuilder()
    // Opening part of the statement; the placeholders and the closing parenthesis follow.
    _stringBuilder.append("SELECT * FROM orders WHERE orderId IN (")
    // The list size fixes both the placeholder count and the bind-argument count below.
    val _inputSize: Int = ids.size
    // For three ids this appends ?,?,? so the SQL reads SELECT * FROM orders WHERE orderId IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list opened above.
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The argument count equals the list size; the 0 stands for the query's other parameters, of
    // which there are none.
    val _argCount: Int = 0 + _inputSize
    // The pooled query must hold exactly as many arguments as there are placeholders, here
    // ids.size.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    // Arguments are numbered from 1, in the same order the placeholders were written.
    var _argIndex: Int = 1
    // Binds each id in list order on the caller's thread, before the work is dispatched.
    for (_item: String in ids) {
      // Each id is bound as text to its own placeholder, then the index moves on by one.
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    // A fresh signal, cancelled by CoroutinesRoom.execute if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // A read on Room's query dispatcher; the ids are already bound into _statement.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<Order>> {
      public override fun call(): List<Order> {
        // Runs the IN query without copying the cursor.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // The same by-name column lookup as the other list queries.
          val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_cursor, "orderId")
          val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_cursor, "orderIndex")
          val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_cursor, "orderDate")
          val _columnIndexOfOrderTime: Int = getColumnIndexOrThrow(_cursor, "orderTime")
          val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_cursor, "platform")
          val _columnIndexOfOrderType: Int = getColumnIndexOrThrow(_cursor, "orderType")
          val _columnIndexOfStartPoint: Int = getColumnIndexOrThrow(_cursor, "startPoint")
          val _columnIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfCalculatedDistance: Int = getColumnIndexOrThrow(_cursor,
              "calculatedDistance")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfOrderStatus: Int = getColumnIndexOrThrow(_cursor, "orderStatus")
          val _columnIndexOfPassengerFareAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerFareAmount")
          val _columnIndexOfDriverTotalIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverTotalIncome")
          val _columnIndexOfDriverLaborIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverLaborIncome")
          val _columnIndexOfCommissionRate: Int = getColumnIndexOrThrow(_cursor, "commissionRate")
          val _columnIndexOfIsMileageRecalculated: Int = getColumnIndexOrThrow(_cursor,
              "isMileageRecalculated")
          val _columnIndexOfOrderTag: Int = getColumnIndexOrThrow(_cursor, "orderTag")
          val _columnIndexOfStartingFare: Int = getColumnIndexOrThrow(_cursor, "startingFare")
          val _columnIndexOfMileageFee: Int = getColumnIndexOrThrow(_cursor, "mileageFee")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_cursor, "reward")
          val _columnIndexOfDriverSubsidyIncome: Int = getColumnIndexOrThrow(_cursor,
              "driver_subsidy_income")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_cursor, "remark")
          val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_cursor, "amount")
          val _columnIndexOfDriverBasicIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverBasicIncome")
          val _columnIndexOfDriverRewardIncome: Int = getColumnIndexOrThrow(_cursor,
              "driverRewardIncome")
          val _columnIndexOfCommission: Int = getColumnIndexOrThrow(_cursor, "commission")
          val _columnIndexOfActualAmount: Int = getColumnIndexOrThrow(_cursor, "actualAmount")
          val _columnIndexOfHourlyRate: Int = getColumnIndexOrThrow(_cursor, "hourlyRate")
          val _columnIndexOfPerKmRate: Int = getColumnIndexOrThrow(_cursor, "perKmRate")
          val _columnIndexOfRewardRatio: Int = getColumnIndexOrThrow(_cursor, "rewardRatio")
          val _columnIndexOfBasicRatio: Int = getColumnIndexOrThrow(_cursor, "basicRatio")
          val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "isSynced")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_cursor, "lastModifiedTime")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfIsListPage: Int = getColumnIndexOrThrow(_cursor, "isListPage")
          val _columnIndexOfIsAmountError: Int = getColumnIndexOrThrow(_cursor, "isAmountError")
          val _columnIndexOfSourceTrust: Int = getColumnIndexOrThrow(_cursor, "sourceTrust")
          val _columnIndexOfStartPointTop: Int = getColumnIndexOrThrow(_cursor, "startPointTop")
          val _columnIndexOfEndPointTop: Int = getColumnIndexOrThrow(_cursor, "endPointTop")
          val _columnIndexOfIsLocalFallback: Int = getColumnIndexOrThrow(_cursor, "isLocalFallback")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_cursor, "batchId")
          val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
          val _columnIndexOfScreenType: Int = getColumnIndexOrThrow(_cursor, "screenType")
          val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
          val _columnIndexOfRealOrderMonth: Int = getColumnIndexOrThrow(_cursor, "realOrderMonth")
          val _columnIndexOfHasDetailPage: Int = getColumnIndexOrThrow(_cursor, "hasDetailPage")
          val _columnIndexOfHasFeePage: Int = getColumnIndexOrThrow(_cursor, "hasFeePage")
          val _columnIndexOfMissingPageTypes: Int = getColumnIndexOrThrow(_cursor, "missingPageTypes")
          val _columnIndexOfCrossDateFlag: Int = getColumnIndexOrThrow(_cursor, "crossDateFlag")
          val _columnIndexOfRejectionReason: Int = getColumnIndexOrThrow(_cursor, "rejectionReason")
          val _columnIndexOfWarningTags: Int = getColumnIndexOrThrow(_cursor, "warningTags")
          val _columnIndexOfMatchStatus: Int = getColumnIndexOrThrow(_cursor, "matchStatus")
          val _columnIndexOfIsEstimated: Int = getColumnIndexOrThrow(_cursor, "isEstimated")
          val _columnIndexOfAmountConfirmed: Int = getColumnIndexOrThrow(_cursor, "amountConfirmed")
          val _columnIndexOfStartDuration: Int = getColumnIndexOrThrow(_cursor, "startDuration")
          val _columnIndexOfStartMileage: Int = getColumnIndexOrThrow(_cursor, "startMileage")
          val _columnIndexOfMileageComponent1: Int = getColumnIndexOrThrow(_cursor, "mileageComponent1")
          val _columnIndexOfMileageComponent2: Int = getColumnIndexOrThrow(_cursor, "mileageComponent2")
          val _columnIndexOfMileageComponent3: Int = getColumnIndexOrThrow(_cursor, "mileageComponent3")
          val _columnIndexOfDurationComponent1: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent1")
          val _columnIndexOfDurationComponent2: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent2")
          val _columnIndexOfDurationComponent3: Int = getColumnIndexOrThrow(_cursor,
              "durationComponent3")
          val _columnIndexOfLongDistanceFee: Int = getColumnIndexOrThrow(_cursor, "longDistanceFee")
          val _columnIndexOfLongDistanceComponent1: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent1")
          val _columnIndexOfLongDistanceComponent2: Int = getColumnIndexOrThrow(_cursor,
              "longDistanceComponent2")
          val _columnIndexOfLongDistanceKm: Int = getColumnIndexOrThrow(_cursor, "longDistanceKm")
          val _columnIndexOfStartingFareCondition: Int = getColumnIndexOrThrow(_cursor,
              "startingFareCondition")
          val _columnIndexOfRewardType: Int = getColumnIndexOrThrow(_cursor, "rewardType")
          val _columnIndexOfOtherUncutFee: Int = getColumnIndexOrThrow(_cursor, "otherUncutFee")
          val _columnIndexOfDurationFee: Int = getColumnIndexOrThrow(_cursor, "durationFee")
          val _columnIndexOfPassengerTotalAmount: Int = getColumnIndexOrThrow(_cursor,
              "passengerTotalAmount")
          val _columnIndexOfOvertimeWaitingFee: Int = getColumnIndexOrThrow(_cursor,
              "overtimeWaitingFee")
          val _columnIndexOfBasicInformationServiceFee: Int = getColumnIndexOrThrow(_cursor,
              "basicInformationServiceFee")
          val _columnIndexOfSystemPriceAdjustment: Int = getColumnIndexOrThrow(_cursor,
              "systemPriceAdjustment")
          val _columnIndexOfCalculatedRatio: Int = getColumnIndexOrThrow(_cursor, "calculatedRatio")
          val _columnIndexOfOrderBusinessType: Int = getColumnIndexOrThrow(_cursor,
              "orderBusinessType")
          val _columnIndexOfReservationBookTime: Int = getColumnIndexOrThrow(_cursor,
              "reservationBookTime")
          val _columnIndexOfSourceImageIndexes: Int = getColumnIndexOrThrow(_cursor,
              "sourceImageIndexes")
          // Presized from the number of matching rows, which is at most the number of distinct
          // ids.
          val _result: MutableList<Order> = ArrayList<Order>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // This row's Order is held in _item_1; the mapping is the same as in the other list
            // queries.
            val _item_1: Order
            val _tmpOrderId: String
            // orderId must be non-null text. For rows from this query, it is one of the requested
            // ids.
            _tmpOrderId = _cursor.getString(_columnIndexOfOrderId)
            val _tmpOrderIndex: Int
            _tmpOrderIndex = _cursor.getInt(_columnIndexOfOrderIndex)
            val _tmpOrderDate: String
            _tmpOrderDate = _cursor.getString(_columnIndexOfOrderDate)
            val _tmpOrderTime: Long
            _tmpOrderTime = _cursor.getLong(_columnIndexOfOrderTime)
            val _tmpPlatform: Platform
            val _tmp: String
            _tmp = _cursor.getString(_columnIndexOfPlatform)
            _tmpPlatform = _converters.toPlatform(_tmp)
            val _tmpOrderType: String
            _tmpOrderType = _cursor.getString(_columnIndexOfOrderType)
            val _tmpStartPoint: String
            _tmpStartPoint = _cursor.getString(_columnIndexOfStartPoint)
            val _tmpEndPoint: String
            _tmpEndPoint = _cursor.getString(_columnIndexOfEndPoint)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpCalculatedDistance: Double
            _tmpCalculatedDistance = _cursor.getDouble(_columnIndexOfCalculatedDistance)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_columnIndexOfDuration)
            val _tmpOrderStatus: OrderStatus
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfOrderStatus)
            _tmpOrderStatus = _converters.toOrderStatus(_tmp_1)
            val _tmpPassengerFareAmount: String
            _tmpPassengerFareAmount = _cursor.getString(_columnIndexOfPassengerFareAmount)
            val _tmpDriverTotalIncome: String
            _tmpDriverTotalIncome = _cursor.getString(_columnIndexOfDriverTotalIncome)
            val _tmpDriverLaborIncome: String
            _tmpDriverLaborIncome = _cursor.getString(_columnIndexOfDriverLaborIncome)
            val _tmpCommissionRate: String
            _tmpCommissionRate = _cursor.getString(_columnIndexOfCommissionRate)
            val _tmpIsMileageRecalculated: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsMileageRecalculated)
            _tmpIsMileageRecalculated = _tmp_2 != 0
            val _tmpOrderTag: String?
            _tmpOrderTag = _cursor.getString(_columnIndexOfOrderTag)
            val _tmpStartingFare: String?
            _tmpStartingFare = _cursor.getString(_columnIndexOfStartingFare)
            val _tmpMileageFee: String?
            _tmpMileageFee = _cursor.getString(_columnIndexOfMileageFee)
            val _tmpReward: String
            _tmpReward = _cursor.getString(_columnIndexOfReward)
            val _tmpDriverSubsidyIncome: String
            _tmpDriverSubsidyIncome = _cursor.getString(_columnIndexOfDriverSubsidyIncome)
            val _tmpRemark: String
            _tmpRemark = _cursor.getString(_columnIndexOfRemark)
            val _tmpAmount: String
            _tmpAmount = _cursor.getString(_columnIndexOfAmount)
            val _tmpDriverBasicIncome: String
            _tmpDriverBasicIncome = _cursor.getString(_columnIndexOfDriverBasicIncome)
            val _tmpDriverRewardIncome: String
            _tmpDriverRewardIncome = _cursor.getString(_columnIndexOfDriverRewardIncome)
            val _tmpCommission: Double
            _tmpCommission = _cursor.getDouble(_columnIndexOfCommission)
            val _tmpActualAmount: Double
            _tmpActualAmount = _cursor.getDouble(_columnIndexOfActualAmount)
            val _tmpHourlyRate: Double
            _tmpHourlyRate = _cursor.getDouble(_columnIndexOfHourlyRate)
            val _tmpPerKmRate: Double
            _tmpPerKmRate = _cursor.getDouble(_columnIndexOfPerKmRate)
            val _tmpRewardRatio: Double
            _tmpRewardRatio = _cursor.getDouble(_columnIndexOfRewardRatio)
            val _tmpBasicRatio: Double
            _tmpBasicRatio = _cursor.getDouble(_columnIndexOfBasicRatio)
            val _tmpCity: String
            _tmpCity = _cursor.getString(_columnIndexOfCity)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
            val _tmpIsSynced: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfIsSynced)
            _tmpIsSynced = _tmp_3 != 0
            val _tmpLastModifiedTime: Long
            _tmpLastModifiedTime = _cursor.getLong(_columnIndexOfLastModifiedTime)
            val _tmpIsArchived: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_columnIndexOfIsArchived)
            _tmpIsArchived = _tmp_4 != 0
            val _tmpIsListPage: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_columnIndexOfIsListPage)
            _tmpIsListPage = _tmp_5 != 0
            val _tmpIsAmountError: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_columnIndexOfIsAmountError)
            _tmpIsAmountError = _tmp_6 != 0
            val _tmpSourceTrust: Int
            _tmpSourceTrust = _cursor.getInt(_columnIndexOfSourceTrust)
            val _tmpStartPointTop: Int
            _tmpStartPointTop = _cursor.getInt(_columnIndexOfStartPointTop)
            val _tmpEndPointTop: Int
            _tmpEndPointTop = _cursor.getInt(_columnIndexOfEndPointTop)
            val _tmpIsLocalFallback: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_columnIndexOfIsLocalFallback)
            _tmpIsLocalFallback = _tmp_7 != 0
            val _tmpBatchId: String
            _tmpBatchId = _cursor.getString(_columnIndexOfBatchId)
            val _tmpConfidence: Double
            _tmpConfidence = _cursor.getDouble(_columnIndexOfConfidence)
            val _tmpScreenType: ScreenType
            val _tmp_8: String?
            _tmp_8 = _cursor.getString(_columnIndexOfScreenType)
            _tmpScreenType = _converters.toScreenType(_tmp_8)
            val _tmpSessionId: String?
            _tmpSessionId = _cursor.getString(_columnIndexOfSessionId)
            val _tmpRealOrderMonth: String
            _tmpRealOrderMonth = _cursor.getString(_columnIndexOfRealOrderMonth)
            val _tmpHasDetailPage: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_columnIndexOfHasDetailPage)
            _tmpHasDetailPage = _tmp_9 != 0
            val _tmpHasFeePage: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfHasFeePage)
            _tmpHasFeePage = _tmp_10 != 0
            val _tmpMissingPageTypes: String
            _tmpMissingPageTypes = _cursor.getString(_columnIndexOfMissingPageTypes)
            val _tmpCrossDateFlag: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_columnIndexOfCrossDateFlag)
            _tmpCrossDateFlag = _tmp_11 != 0
            val _tmpRejectionReason: String
            _tmpRejectionReason = _cursor.getString(_columnIndexOfRejectionReason)
            val _tmpWarningTags: String
            _tmpWarningTags = _cursor.getString(_columnIndexOfWarningTags)
            val _tmpMatchStatus: OrderMatchStatus
            val _tmp_12: String?
            _tmp_12 = _cursor.getString(_columnIndexOfMatchStatus)
            _tmpMatchStatus = _converters.toOrderMatchStatus(_tmp_12)
            val _tmpIsEstimated: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_columnIndexOfIsEstimated)
            _tmpIsEstimated = _tmp_13 != 0
            val _tmpAmountConfirmed: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_columnIndexOfAmountConfirmed)
            _tmpAmountConfirmed = _tmp_14 != 0
            val _tmpStartDuration: Int
            _tmpStartDuration = _cursor.getInt(_columnIndexOfStartDuration)
            val _tmpStartMileage: Double
            _tmpStartMileage = _cursor.getDouble(_columnIndexOfStartMileage)
            val _tmpMileageComponent1: String
            _tmpMileageComponent1 = _cursor.getString(_columnIndexOfMileageComponent1)
            val _tmpMileageComponent2: String
            _tmpMileageComponent2 = _cursor.getString(_columnIndexOfMileageComponent2)
            val _tmpMileageComponent3: String
            _tmpMileageComponent3 = _cursor.getString(_columnIndexOfMileageComponent3)
            val _tmpDurationComponent1: String
            _tmpDurationComponent1 = _cursor.getString(_columnIndexOfDurationComponent1)
            val _tmpDurationComponent2: String
            _tmpDurationComponent2 = _cursor.getString(_columnIndexOfDurationComponent2)
            val _tmpDurationComponent3: String
            _tmpDurationComponent3 = _cursor.getString(_columnIndexOfDurationComponent3)
            val _tmpLongDistanceFee: String
            _tmpLongDistanceFee = _cursor.getString(_columnIndexOfLongDistanceFee)
            val _tmpLongDistanceComponent1: String
            _tmpLongDistanceComponent1 = _cursor.getString(_columnIndexOfLongDistanceComponent1)
            val _tmpLongDistanceComponent2: String
            _tmpLongDistanceComponent2 = _cursor.getString(_columnIndexOfLongDistanceComponent2)
            val _tmpLongDistanceKm: Double
            _tmpLongDistanceKm = _cursor.getDouble(_columnIndexOfLongDistanceKm)
            val _tmpStartingFareCondition: String
            _tmpStartingFareCondition = _cursor.getString(_columnIndexOfStartingFareCondition)
            val _tmpRewardType: String
            _tmpRewardType = _cursor.getString(_columnIndexOfRewardType)
            val _tmpOtherUncutFee: String
            _tmpOtherUncutFee = _cursor.getString(_columnIndexOfOtherUncutFee)
            val _tmpDurationFee: String
            _tmpDurationFee = _cursor.getString(_columnIndexOfDurationFee)
            val _tmpPassengerTotalAmount: String
            _tmpPassengerTotalAmount = _cursor.getString(_columnIndexOfPassengerTotalAmount)
            val _tmpOvertimeWaitingFee: String
            _tmpOvertimeWaitingFee = _cursor.getString(_columnIndexOfOvertimeWaitingFee)
            val _tmpBasicInformationServiceFee: String
            _tmpBasicInformationServiceFee = _cursor.getString(_columnIndexOfBasicInformationServiceFee)
            val _tmpSystemPriceAdjustment: String
            _tmpSystemPriceAdjustment = _cursor.getString(_columnIndexOfSystemPriceAdjustment)
            val _tmpCalculatedRatio: String
            _tmpCalculatedRatio = _cursor.getString(_columnIndexOfCalculatedRatio)
            val _tmpOrderBusinessType: String
            _tmpOrderBusinessType = _cursor.getString(_columnIndexOfOrderBusinessType)
            val _tmpReservationBookTime: String
            _tmpReservationBookTime = _cursor.getString(_columnIndexOfReservationBookTime)
            val _tmpSourceImageIndexes: String
            _tmpSourceImageIndexes = _cursor.getString(_columnIndexOfSourceImageIndexes)
            // Positional construction, identical to the other list queries.
            _item_1 = Order(_tmpOrderId,_tmpOrderIndex,_tmpOrderDate,_tmpOrderTime,_tmpPlatform,_tmpOrderType,_tmpStartPoint,_tmpEndPoint,_tmpDistance,_tmpCalculatedDistance,_tmpDuration,_tmpOrderStatus,_tmpPassengerFareAmount,_tmpDriverTotalIncome,_tmpDriverLaborIncome,_tmpCommissionRate,_tmpIsMileageRecalculated,_tmpOrderTag,_tmpStartingFare,_tmpMileageFee,_tmpReward,_tmpDriverSubsidyIncome,_tmpRemark,_tmpAmount,_tmpDriverBasicIncome,_tmpDriverRewardIncome,_tmpCommission,_tmpActualAmount,_tmpHourlyRate,_tmpPerKmRate,_tmpRewardRatio,_tmpBasicRatio,_tmpCity,_tmpCreateTime,_tmpIsSynced,_tmpLastModifiedTime,_tmpIsArchived,_tmpIsListPage,_tmpIsAmountError,_tmpSourceTrust,_tmpStartPointTop,_tmpEndPointTop,_tmpIsLocalFallback,_tmpBatchId,_tmpConfidence,_tmpScreenType,_tmpSessionId,_tmpRealOrderMonth,_tmpHasDetailPage,_tmpHasFeePage,_tmpMissingPageTypes,_tmpCrossDateFlag,_tmpRejectionReason,_tmpWarningTags,_tmpMatchStatus,_tmpIsEstimated,_tmpAmountConfirmed,_tmpStartDuration,_tmpStartMileage,_tmpMileageComponent1,_tmpMileageComponent2,_tmpMileageComponent3,_tmpDurationComponent1,_tmpDurationComponent2,_tmpDurationComponent3,_tmpLongDistanceFee,_tmpLongDistanceComponent1,_tmpLongDistanceComponent2,_tmpLongDistanceKm,_tmpStartingFareCondition,_tmpRewardType,_tmpOtherUncutFee,_tmpDurationFee,_tmpPassengerTotalAmount,_tmpOvertimeWaitingFee,_tmpBasicInformationServiceFee,_tmpSystemPriceAdjustment,_tmpCalculatedRatio,_tmpOrderBusinessType,_tmpReservationBookTime,_tmpSourceImageIndexes)
            // Added in cursor order, which is not tied to the order of ids.
            _result.add(_item_1)
          }
          return _result
        } finally {
          // Cursor closed and query released in finally, even if a row fails to map.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking count of all rows in orders. Like getAllOrders, it runs on the calling thread and
   * checks that it is not inside a suspending Room transaction.
   */
  public override fun getOrderCount(): Int {
    // COUNT(*) counts every row, with no filter, so archived or unsynced orders are included.
    val _sql: String = "SELECT COUNT(*) FROM orders"
    // No bind arguments; the pooled query is released in finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Throws when the thread is inside a transaction opened by a suspending Room transaction
    // block, instead of running the blocking query there.
    db.assertNotSuspendingTransaction()
    // No cursor copy and no cancellation signal; the single-row result is read right away.
    val _cursor: Cursor = query(db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) yields exactly one row even for an empty table. moveToFirst therefore succeeds
      // and an empty table reads as 0 from the column.
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // The count is in column 0, the only column the query selects.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        // Fallback for a cursor with no rows; it reports zero orders.
        _result = 0
      }
      // Returned from inside try, so the finally still closes the cursor and releases the query.
      return _result
    } finally {
      // Closed and released on every path, including when getInt throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Blocking sum of actualAmount over every row, run on the calling thread. Rows with actualAmount
   * 12.5 and 7.5 give 20.0, and an empty table gives 0.0.
   */
  public override fun getTotalEarnings(): Double {
    // SUM over no rows yields NULL, so COALESCE turns that into 0 and the result column always
    // holds a number. Only the numeric actualAmount column is added; the text-valued amount fields
    // are not part of this total.
    val _sql: String = "SELECT COALESCE(SUM(actualAmount), 0) FROM orders"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The same not-inside-a-suspending-transaction check as the other blocking reads.
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _statement, false, null)
    try {
      val _result: Double
      // The aggregate always produces one row, so this branch is taken and reads the COALESCE
      // result.
      if (_cursor.moveToFirst()) {
        val _tmp: Double
        // getDouble reads column 0. With COALESCE an empty table gives 0 here, not a NULL.
        _tmp = _cursor.getDouble(0)
        _result = _tmp
      } else {
        // Fallback for a cursor with no rows; it reports zero earnings.
        _result = 0.0
      }
      return _result
    } finally {
      // Cursor closed and query released on every path.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Holds the class-level hook Room uses to learn which converter classes must be supplied from
   * outside.
   */
  public companion object {
    /**
     * Visible to Java callers as a static method. It returns an empty list, so no converter has to
     * be registered on the database builder; this class creates its own Converters in init.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
