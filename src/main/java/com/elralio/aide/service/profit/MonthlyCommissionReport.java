package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.Platform;

import app.coordinator.SortComparator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import compliance.DataDesensitizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MonthlyCommissionReport {
   public static final ProfitUtils Companion = new ProfitUtils();
   private static final String TAG = "MonthlyCommissionReport";
   private final ProfitFormatter ledgerService;
   private final DataDesensitizer desensitizer;

   public MonthlyCommissionReport(ProfitFormatter ledgerService, DataDesensitizer desensitizer) {
      this.ledgerService = ledgerService;
      this.desensitizer = desensitizer;
   }

   /**
    * year and month are only copied into the result. Both lists must be non-null; an empty
    * lastMonthOrders simply gives zero comparison figures.
    */
   public final CommissionReport buildReport(int year, int month, List<Order> currentMonthOrders, List<Order> lastMonthOrders) {
      Intrinsics.checkNotNullParameter(currentMonthOrders, "currentMonthOrders");
      Intrinsics.checkNotNullParameter(lastMonthOrders, "lastMonthOrders");
      // With no current orders every figure is zero and every collection is empty, even when
      // lastMonthOrders has data.
      if (currentMonthOrders.isEmpty()) {
         return new CommissionReport(year, month, 0, 0.0, 0.0, 0.0, MapsKt.emptyMap(), MapsKt.emptyMap(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0, 0.0, 0.0, CollectionsKt.emptyList(), 0.0, 0.0, 0.0, 0.0);
      } else {
         double totalCommission = 0.0;

         for (Order order : currentMonthOrders) {
            totalCommission += order.getCommission();
         }

         double totalAmount = 0.0;

         for (Order order : currentMonthOrders) {
            Double amount = StringsKt.toDoubleOrNull(order.getAmount());
            totalAmount += amount != null ? amount : 0.0;
         }

         // The average rate is total commission over total fare; for example, 30.0 over 150.0
         // gives 0.2. When no fare parsed above zero it is 0.0, which avoids dividing by zero.
         double avgCommissionRate = totalAmount > 0.0 ? totalCommission / totalAmount : 0.0;
         // LinkedHashMap keeps platforms in the order they were first seen. byPlatform inherits
         // that order, while the sorted list below reorders it.
         Map platformGroups = new LinkedHashMap();

         for (Order order : currentMonthOrders) {
            Platform platform = order.getPlatform();
            Object group = platformGroups.get(platform);
            if (group == null) {
               group = new ArrayList();
               platformGroups.put(platform, group);
            }

            ((List) group).add(order);
         }

         Map byPlatform = new LinkedHashMap(MapsKt.mapCapacity(platformGroups.size()));

         for (Object item : platformGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Platform platform = (Platform) entry.getKey();
            List<Order> orders = (List<Order>) entry.getValue();
            int orderCount = orders.size();
            double platformAmount = 0.0;

            for (Order order : orders) {
               Double amount = StringsKt.toDoubleOrNull(order.getAmount());
               platformAmount += amount != null ? amount : 0.0;
            }

            double platformCommission = 0.0;

            for (Order order : orders) {
               platformCommission += order.getCommission();
            }

            double rateBaseAmount = 0.0;

            for (Order order : orders) {
               Double amount = StringsKt.toDoubleOrNull(order.getAmount());
               rateBaseAmount += amount != null ? amount : 0.0;
            }

            // The rate uses the same fare sum as platformAmount. It stays 0.0 when that sum is not
            // positive, so a platform whose fares all fail to parse gets 0.0 rather than NaN or
            // infinity.
            double commissionRate;
            if (rateBaseAmount > 0.0) {
               double rateCommission = 0.0;

               for (Order order : orders) {
                  rateCommission += order.getCommission();
               }

               double rateAmount = 0.0;

               for (Order order : orders) {
                  Double amount = StringsKt.toDoubleOrNull(order.getAmount());
                  rateAmount += amount != null ? amount : 0.0;
               }

               commissionRate = rateCommission / rateAmount;
            } else {
               commissionRate = 0.0;
            }

            // avgRate is the plain mean of each order's hourly rate, not weighted by fare. Every
            // group holds at least one order, so the division always has a positive count.
            double avgRate;
            if (!orders.isEmpty()) {
               double hourlyRateSum = 0.0;

               for (Order order : orders) {
                  hourlyRateSum += order.getHourlyRate();
               }

               avgRate = hourlyRateSum / orders.size();
            } else {
               avgRate = 0.0;
            }

            byPlatform.put(entry.getKey(), new PlatformCommissionStat(platform, orderCount, platformAmount, platformCommission, commissionRate, avgRate));
         }

         // Group orders by the time of day they were placed
         Map timeGroups = new LinkedHashMap();

         for (Order order : currentMonthOrders) {
            long timestamp = order.getOrderTime();
            // A new Calendar is made for each order, using the default time zone. Field 11 is
            // Calendar.HOUR_OF_DAY, which runs from 0 to 23.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            int hour = cal.get(11);
            String slot;
            // The ranges are half-open: 0-5, 6-9, 10-13, 14-16, 17-19 and 20-22, and the final
            // branch catches hour 23 only. An order at 09:59 lands in the 6-9 slot; one at 10:00
            // lands in the next.
            if (0 <= hour && hour < 6) {
               slot = "深夜";
            } else if (6 <= hour && hour < 10) {
               slot = "早高峰";
            } else if (10 <= hour && hour < 14) {
               slot = "午间";
            } else if (14 <= hour && hour < 17) {
               slot = "下午";
            } else if (17 <= hour && hour < 20) {
               slot = "晚高峰";
            } else if (20 <= hour && hour < 23) {
               slot = "晚间";
            } else {
               slot = "夜间";
            }

            // A slot appears only if some order falls in it, so byTimeSlot can have fewer than
            // seven entries.
            Object group = timeGroups.get(slot);
            if (group == null) {
               group = new ArrayList();
               timeGroups.put(slot, group);
            }

            ((List) group).add(order);
         }

         Map byTimeSlot = new LinkedHashMap(MapsKt.mapCapacity(timeGroups.size()));

         for (Object item : timeGroups.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String slot = (String) entry.getKey();
            List<Order> orders = (List<Order>) entry.getValue();
            int orderCount = orders.size();
            double slotCommission = 0.0;

            for (Order order : orders) {
               slotCommission += order.getCommission();
            }

            double totalOrdersAmount = 0.0;

            for (Order order : orders) {
               Double amount = StringsKt.toDoubleOrNull(order.getAmount());
               totalOrdersAmount += amount != null ? amount : 0.0;
            }

            double slotRate;
            // Uses the same zero guard as the platform rate: a slot whose fares sum to 0.0 gets a
            // rate of 0.0.
            if (totalOrdersAmount > 0.0) {
               double rateCommission = 0.0;

               for (Order order : orders) {
                  rateCommission += order.getCommission();
               }

               double rateAmount = 0.0;

               for (Order order : orders) {
                  Double amount = StringsKt.toDoubleOrNull(order.getAmount());
                  rateAmount += amount != null ? amount : 0.0;
               }

               slotRate = rateCommission / rateAmount;
            } else {
               slotRate = 0.0;
            }

            byTimeSlot.put(entry.getKey(), new TimeSlotCommissionStat(slotCommission, slotRate, orderCount, slot));
         }

         // Each order is tested against all three rules independently, so one order can add up to
         // three anomalies.
         List<CommissionAnomaly> anomalies = new ArrayList<>();

         for (Order order : currentMonthOrders) {
            // When the fare is not positive, actualRate is 0.0. The gap is then negative for any
            // non-negative reference rate, so the first rule cannot fire.
            double expectedRate = order.getPlatform().getCommissionRate();
            Double amount = StringsKt.toDoubleOrNull(order.getAmount());
            double actualRate;
            if ((amount != null ? amount : 0.0) > 0.0) {
               double commission = order.getCommission();
               Double parsedAmount = StringsKt.toDoubleOrNull(order.getAmount());
               actualRate = commission / (parsedAmount != null ? parsedAmount : 0.0);
            } else {
               actualRate = 0.0;
            }

            // Commission rate more than five points above the platform's reference rate
            double rateGap = actualRate - expectedRate;
            // Example: a fare of 100.0, commission of 30.0 and reference rate of 0.2 give an
            // actualRate of 0.3 and a gap of 0.1. That is above 0.05, so excessAmount is 100.0 ×
            // 0.1 = 10.0.
            if (rateGap > 0.05) {
               Double orderAmount = StringsKt.toDoubleOrNull(order.getAmount());
               anomalies.add(new CommissionAnomaly(order.getOrderId(), order.getPlatform(), expectedRate, actualRate, CommissionAnomalyType.EXCESSIVE_COMMISSION,
                       (orderAmount != null ? orderAmount : 0.0) * rateGap,
                       "本单抽成比例" + ProfitFormatter.formatDecimal(1, actualRate * 100) + "%，高于该平台参考值" + ProfitFormatter.formatDecimal(1, 100 * expectedRate) + "%"));
            }

            // Basic income below 70% of the fare with little reward income
            Double basicIncome = StringsKt.toDoubleOrNull(order.getDriverBasicIncome());
            // Fires only when basic income and fare both parse above zero, basic income is under
            // 70% of the fare, and reward income is under 10% of the fare.
            if ((basicIncome != null ? basicIncome : 0.0) > 0.0) {
               Double fare = StringsKt.toDoubleOrNull(order.getAmount());
               if ((fare != null ? fare : 0.0) > 0.0) {
                  Double basic = StringsKt.toDoubleOrNull(order.getDriverBasicIncome());
                  double basicValue = basic != null ? basic : 0.0;
                  Double fareValue = StringsKt.toDoubleOrNull(order.getAmount());
                  double basicShare = basicValue / (fareValue != null ? fareValue : 0.0);
                  if (basicShare < 0.7) {
                     Double reward = StringsKt.toDoubleOrNull(order.getDriverRewardIncome());
                     double rewardValue = reward != null ? reward : 0.0;
                     Double fareForReward = StringsKt.toDoubleOrNull(order.getAmount());
                     if (rewardValue < (fareForReward != null ? fareForReward : 0.0) * 0.1) {
                        Double fareForCommission = StringsKt.toDoubleOrNull(order.getAmount());
                        double expectedCommission = (fareForCommission != null ? fareForCommission : 0.0) * expectedRate;
                        Double basicForCommission = StringsKt.toDoubleOrNull(order.getDriverBasicIncome());
                        // Example: a fare of 100.0, basic income of 60.0 and rate of 0.2 give 20.0
                        // − 12.0 = 8.0.
                        double shrinkAmount = expectedCommission - (basicForCommission != null ? basicForCommission : 0.0) * expectedRate;
                        anomalies.add(new CommissionAnomaly(order.getOrderId(), order.getPlatform(), expectedRate, actualRate,
                                CommissionAnomalyType.BASE_SHRINK, shrinkAmount,
                                "到手基础收入只占乘客支付的" + ProfitFormatter.formatDecimal(0, basicShare * 100) + "%，可能有优惠、奖励另算或截图不全"));
                     }
                  }
               }
            }

            // Reward income that may have been left out of the commission base
            Double rewardIncome = StringsKt.toDoubleOrNull(order.getDriverRewardIncome());
            // Needs positive reward and basic income. It uses the same fare-minus-basic formula as
            // the rule above but skips the 70% test, so one order can trigger both rules.
            if ((rewardIncome != null ? rewardIncome : 0.0) > 0.0) {
               Double basic = StringsKt.toDoubleOrNull(order.getDriverBasicIncome());
               if ((basic != null ? basic : 0.0) > 0.0) {
                  Double fare = StringsKt.toDoubleOrNull(order.getAmount());
                  double expectedCommission = (fare != null ? fare : 0.0) * expectedRate;
                  Double basicForCommission = StringsKt.toDoubleOrNull(order.getDriverBasicIncome());
                  double commissionGap = expectedCommission - (basicForCommission != null ? basicForCommission : 0.0) * expectedRate;
                  // Example: a fare of 100.0 and rate of 0.2 with basic income of 90.0 give a gap
                  // of 2.0, which is flagged. Basic income of 96.0 gives 0.8, which is not
                  // flagged.
                  if (commissionGap > 1.0) {
                     Double reward = StringsKt.toDoubleOrNull(order.getDriverRewardIncome());
                     anomalies.add(new CommissionAnomaly(order.getOrderId(), order.getPlatform(), expectedRate, actualRate, CommissionAnomalyType.SUBSIDY_EXCLUDE,
                             commissionGap,
                             "奖励收入¥" + ProfitFormatter.formatDecimal(2, reward != null ? reward : 0.0)
                             + "可能未计入服务费计算基数，按参考值估算相差¥"
                             + ProfitFormatter.formatDecimal(2, commissionGap)));
                  }
               }
            }
         }

         List<String> flaggedOrderIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(anomalies, 10));

         for (CommissionAnomaly anomaly : anomalies) {
            flaggedOrderIds.add(anomaly.getOrderId());
         }

         CollectionsKt.sort(flaggedOrderIds);
         List<CommissionAnomaly> lossAnomalies = new ArrayList<>();

         // Only EXCESSIVE_COMMISSION and BASE_SHRINK amounts go into totalAnomalyAmount.
         // SUBSIDY_EXCLUDE anomalies are counted and listed but add nothing to that total.
         for (CommissionAnomaly anomaly : anomalies) {
            if (anomaly.getType() == CommissionAnomalyType.EXCESSIVE_COMMISSION || anomaly.getType() == CommissionAnomalyType.BASE_SHRINK) {
               lossAnomalies.add(anomaly);
            }
         }

         double totalAnomalyAmount = 0.0;

         for (CommissionAnomaly anomaly : lossAnomalies) {
            totalAnomalyAmount += anomaly.getExcessAmount();
         }

         // These are sorted copies of the stat values, ordered by whatever SortComparator defines
         // for each argument. The maps keep first-seen order.
         List platformBreakdown = CollectionsKt.sortedWith(byPlatform.values(), new SortComparator(21));
         List timeSlotBreakdown = CollectionsKt.sortedWith(byTimeSlot.values(), new SortComparator(22));
         double lastMonthAmount = 0.0;

         // The previous month is summed the same way, with unparsable fares counted as 0.0.
         for (Order order : lastMonthOrders) {
            Double amount = StringsKt.toDoubleOrNull(order.getAmount());
            lastMonthAmount += amount != null ? amount : 0.0;
         }

         double lastMonthCommission = 0.0;

         for (Order order : lastMonthOrders) {
            lastMonthCommission += order.getCommission();
         }

         double lastAvgCommissionRate = lastMonthAmount > 0.0 ? lastMonthCommission / lastMonthAmount : 0.0;
         double commissionChange = totalCommission - lastMonthCommission;
         // changePercent is a fraction of last month's commission: 120.0 now against 100.0 before
         // gives a change of 20.0 and 0.2. It is 0.0 when last month had no positive commission.
         double changePercent = lastMonthCommission > 0.0 ? commissionChange / lastMonthCommission : 0.0;
         // The anomaly ratio divides anomalies by orders, so it can exceed 1.0 when orders trigger
         // several rules.
         return new CommissionReport(year, month, currentMonthOrders.size(), totalAmount, totalCommission, avgCommissionRate, byPlatform, byTimeSlot, platformBreakdown, timeSlotBreakdown, anomalies.size(), !currentMonthOrders.isEmpty() ? (double) anomalies.size() / currentMonthOrders.size() : 0.0, totalAnomalyAmount, anomalies, lastMonthCommission, lastAvgCommissionRate, commissionChange, changePercent);
      }
   }
}
