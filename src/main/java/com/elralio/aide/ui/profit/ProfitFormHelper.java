/*
 * Connects the profit cost form with stored profile data and the cost update request. The
 * acquisition and energy codes choose which keyed input fields the form shows.
 * buildProfileSnapshot fills a key-to-text map for those same keys from a ProfileConfig, and
 * toCostUpdateRequest reads the keys back, keeping only those that belong to the chosen
 * acquisition and energy type. Formatting helpers turn dates and amounts into display text.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.ProfileConfig;
import com.elralio.aide.data.remote.request.CostUpdateRequest;

import dedup.DedupHelpers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ProfitFormHelper {

    public static final ProfitFormHelper INSTANCE = new ProfitFormHelper();

    /**
     * Maps acquisition codes to display labels; the linked map keeps this insertion order, and its
     * keys are the only codes buildProfileSnapshot accepts.
     */
    private static final LinkedHashMap<String, String> ACQ_LABELS = MapsKt.linkedMapOf(
            new Pair("租赁", "租的"),
            new Pair("自有贷款", "贷款买的"),
            new Pair("自有全款", "全款买的"),
            new Pair("公司提供", "公司提供")
    );

    /**
     * Accepted energy codes; buildProfileSnapshot turns any other profile value into null.
     */
    private static final List<String> ENERGY_TYPES = CollectionsKt.listOf(
            "纯电", "燃油", "混动", "燃气"
    );

    /**
     * Field keys here must match the keys written by buildProfileSnapshot and read by
     * toCostUpdateRequest. A null code, the company-provided code or any unknown code yields no
     * fields.
     */
    public static List<FieldSpec> getAcquireFields(String acq) {
        if (acq == null) return CollectionsKt.emptyList();
        switch (acq) {
            case "自有贷款":
                return CollectionsKt.listOf(
                        new FieldSpec("inst", "月供", "元/月", "例：3200"),
                        new FieldSpec("ins", "车险", "元/年", "例：4500"),
                        new FieldSpec("mnt", "保养维修", "元/年", "例：2400")
                );
            case "自有全款":
                return CollectionsKt.listOf(
                        new FieldSpec("price", "买车花了", "元", "例：120000"),
                        new FieldSpec("years", "打算再开", "年", "例：5"),
                        new FieldSpec("ins", "车险", "元/年", "例：4500"),
                        new FieldSpec("mnt", "保养维修", "元/年", "例：2400")
                );
            case "租赁":
                return CollectionsKt.listOf(new FieldSpec("rent", "月租金", "元/月", "例：4500"));
            default:
                return CollectionsKt.emptyList();
        }
    }

    /**
     * The hybrid case combines the electric and fuel fields under the same keys as the
     * single-energy cases, so one stored value serves either form; null or unknown codes yield no
     * fields.
     */
    public static List<FieldSpec> getEnergyFields(String type) {
        if (type == null) return CollectionsKt.emptyList();
        switch (type) {
            case "纯电":
                return CollectionsKt.listOf(
                        new FieldSpec("ep", "充电均价", "元/度", "常去的快充站，例：1.2"),
                        new FieldSpec("ec", "百公里耗电", "度", "例：15")
                );
            case "混动":
                return CollectionsKt.listOf(
                        new FieldSpec("ep", "充电均价", "元/度", "例：1.2"),
                        new FieldSpec("ec", "百公里耗电", "度", "例：15"),
                        new FieldSpec("fp", "油价", "元/升", "例：7.5"),
                        new FieldSpec("fc", "百公里油耗", "升", "例：6")
                );
            case "燃油":
                return CollectionsKt.listOf(
                        new FieldSpec("fp", "油价", "元/升", "例：7.5"),
                        new FieldSpec("fc", "百公里油耗", "升", "例：7")
                );
            case "燃气":
                return CollectionsKt.listOf(
                        new FieldSpec("gp", "气价", "元/立方米", "例：4.2"),
                        new FieldSpec("gc", "百公里用气", "立方米", "例：8")
                );
            default:
                return CollectionsKt.emptyList();
        }
    }

    public static LinkedHashMap<String, String> getAcquireLabels() {
        return ACQ_LABELS;
    }

    public static List<String> getEnergyTypes() {
        return ENERGY_TYPES;
    }

    /**
     * Month and day only, with no zero padding and no year; for example, month 3 and day 5 give
     * "3月5日".
     */
    public static String formatDate(LocalDate date) {

        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    /**
     * Null shows a dash. Any other value goes to DedupHelpers.formatChecked with a comma-grouped,
     * zero-decimal pattern and Locale.US, so the separators do not depend on the device locale.
     */
    public static String formatMoney(Double value) {
        if (null == value) return "—";
        return DedupHelpers.formatChecked(new Object[]{value}, 1, Locale.US, "%,.0f", "format(...)");
    }


    /**
     * Returns a number only when the stored text, after trimming, parses to a finite value above
     * zero. " 4500 " gives 4500.0; a missing key, blank or non-numeric text, "0", "-3", NaN or
     * Infinity give null.
     */
    public static Double getPositiveValue(ProfitState state, String key) {
        Intrinsics.checkNotNullParameter(state, "s");
        Intrinsics.checkNotNullParameter(key, "k");
        String raw = (String) state.getValues().get(key);
        if (raw == null) return null;

        String v = StringsKt.trim(raw).toString();
         if (v == null) return null;
        Double d = StringsKt.toDoubleOrNull(v);
        return (d != null && d > 0 && Double.isFinite(d)) ? d : null;
    }

    // 两个取值相乘后除以 100，任一缺失时返回 null
    public static final Double multiplyPercent(kotlin.jvm.functions.Function1<? super String, ?> cacheKeyResolverCopy, String stringPercent, String stringTimes) {
        // The second key is looked up only when the first one produced a value; for example, 15
        // and 200 give 200 × 15 / 100 = 30.0.
        Double a = (Double) cacheKeyResolverCopy.invoke(stringPercent);
        if (null == a) return null;
        Double b = (Double) cacheKeyResolverCopy.invoke(stringTimes);
        if (null == b) return null;
        return b * a / 100.0;
    }


    /**
     * A null profile yields a state with null codes and an empty map. Unrecognized codes become
     * null, but the acquisition amounts below are stored whatever the code; only the energy
     * amounts depend on a recognized energy code.
     */
    public static ProfitState buildProfileSnapshot(ProfileConfig p) {
        LinkedHashMap<String, String> map = new LinkedHashMap();
        if (p == null) {
            return new ProfitState(null, null, map);
        }
        String stringAcq = p.getVehicleAcquireType();
        if (stringAcq != null) {
            if (!ACQ_LABELS.containsKey(stringAcq)) {
                stringAcq = null;
            }
        }
        String findEnergy = p.getEnergyType();
        if (findEnergy != null) {
            if (!ENERGY_TYPES.contains(findEnergy)) {
                findEnergy = null;
            }
        }
        putIfPositive(map, "rent", p.getMonthlyRent());
        putIfPositive(map, "inst", p.getMonthlyInstallment());
        putIfPositive(map, "ins", p.getAnnualInsurance());
        putIfPositive(map, "mnt", p.getAnnualMaintenance());
        putIfPositive(map, "price", p.getVehiclePrice());
        Number serviceLifeMonths = p.getServiceLifeMonths();
        Double dataValue = null;

        if (serviceLifeMonths != null) {
            // Stored as whole months and shown as years: 60 gives 5.0, written as "5"; 18 gives
            // 1.5, written as "1.5".
            double dataNum = (double) serviceLifeMonths.intValue();
            dataValue = dataNum / 12;
        }
        putIfPositive(map, "years", dataValue);
        if (findEnergy != null) {
            // The electricity price prefers the commercial rate and falls back to the home rate
            // only when commercial is null, not when it is zero. Daily consumption fills the
            // consumption key for electric, gas and fuel, while hybrid takes its fuel consumption
            // from getFuelConsumption; gas reuses the fuel unit price under "gp".
            switch (findEnergy) {
                case "混动":
                    Double elecPrice = p.getCommercialElectricityPrice();
                    if (elecPrice == null) {
                        elecPrice = p.getHomeElectricityPrice();
                    }
                    putIfPositive(map, "ep", elecPrice);
                    putIfPositive(map, "ec", p.getDailyEnergyConsumption());
                    putIfPositive(map, "fp", p.getFuelUnitPrice());
                    putIfPositive(map, "fc", p.getFuelConsumption());
                    break;
                case "燃气":
                    putIfPositive(map, "gp", p.getFuelUnitPrice());
                    putIfPositive(map, "gc", p.getDailyEnergyConsumption());
                    break;
                case "燃油":
                    putIfPositive(map, "fp", p.getFuelUnitPrice());
                    putIfPositive(map, "fc", p.getDailyEnergyConsumption());
                    break;
                case "纯电":
                    Double elecPrice2 = p.getCommercialElectricityPrice();
                    if (elecPrice2 == null) {
                        elecPrice2 = p.getHomeElectricityPrice();
                    }
                    putIfPositive(map, "ep", elecPrice2);
                    putIfPositive(map, "ec", p.getDailyEnergyConsumption());
                    break;
            }
        }
        return new ProfitState(stringAcq, findEnergy, map);
    }

    // 整数值不带小数，其余保留两位小数并去掉末尾的 0 和小数点
    public static final void putIfPositive(LinkedHashMap<String, String> linkedHashMap, String str, Double dataValue) {
        // Null, zero and negative amounts add no entry, so the key stays absent.
        if (dataValue != null && dataValue > 0) {
            String costStr;
            double costNum = dataValue;
            // Whole values under 1e9 print as integer digits: 4500.0 gives "4500". Other values
            // use two decimals, then trailing zeros and the dot are stripped: 1.2 gives "1.20"
            // then "1.2"; 3.001 gives "3.00", then "3.", then "3". Locale.US keeps the separator a
            // dot, and the trimming depends on that.
            if (costNum == Math.floor(costNum) && costNum < 1E9) {
                costStr = String.valueOf((long) costNum);
            } else {
                costStr = String.format(Locale.US, "%.2f", costNum);
                costStr = StringsKt.trimEnd(costStr, '0');
                costStr = StringsKt.trimEnd(costStr, '.');
            }
            linkedHashMap.put(str, costStr);
        }
    }

    /**
     * Both codes must be set, or checkNotNull throws. Each amount is read only for the acquisition
     * or energy type it belongs to and is sent as null otherwise; values come through a
     * CacheKeyResolverCopy built on the state.
     */
    public static CostUpdateRequest toCostUpdateRequest(ProfitState s) {
        Intrinsics.checkNotNullParameter(s, "s");
        CacheKeyResolverCopy pos = new CacheKeyResolverCopy(s);
        String energy = s.getEnergy();
        Intrinsics.checkNotNull(energy);
        String acq = s.getAcq();
        Intrinsics.checkNotNull(acq);
        Double rent = Intrinsics.areEqual(s.getAcq(), "租赁") ? (Double) pos.invoke("rent") : null;
        Double inst = Intrinsics.areEqual(s.getAcq(), "自有贷款") ? (Double) pos.invoke("inst") : null;
        // Insurance and maintenance are sent for every acquisition code except lease, including
        // company-provided.
        Double ins = Intrinsics.areEqual(s.getAcq(), "租赁") ? null: (Double) pos.invoke("ins");
        Double mnt = Intrinsics.areEqual(s.getAcq(), "租赁") ? null : (Double) pos.invoke("mnt");
        Double price = Intrinsics.areEqual(s.getAcq(), "自有全款") ? (Double) pos.invoke("price") : null;
        Number years;
        // Years become rounded whole months: 2.5 gives 30, and 3.04 gives 36 because 36.48 rounds
        // down. A missing years value gives null.
        Integer serviceLifeMonths = Intrinsics.areEqual(s.getAcq(), "自有全款") ?
                (years = (Double) pos.invoke("years")) != null ?
                        MathKt.roundToInt(years.doubleValue() * 12) : null : null;
        Double ep = Intrinsics.areEqual(energy, "纯电") || Intrinsics.areEqual(energy, "混动") ? (Double) pos.invoke("ep") : null;
        Double ec = Intrinsics.areEqual(energy, "纯电") || Intrinsics.areEqual(energy, "混动") ? (Double) pos.invoke("ec") : null;
        // Gas has no request fields of its own, so its "gp" and "gc" values go into the fuel price
        // and consumption slots.
        Double fPrice = Intrinsics.areEqual(energy, "混动") ? (Double) pos.invoke("fp") : Intrinsics.areEqual(energy, "燃油") ? (Double) pos.invoke("fp") : Intrinsics.areEqual(energy, "燃气") ? (Double) pos.invoke("gp") : null;
        Double fConsumption = Intrinsics.areEqual(energy, "混动") ? (Double) pos.invoke("fc") : Intrinsics.areEqual(energy, "燃油") ? (Double) pos.invoke("fc") : Intrinsics.areEqual(energy, "燃气") ? (Double) pos.invoke("gc") : null;
        return new CostUpdateRequest(acq, rent, inst, ins, mnt, price, serviceLifeMonths, energy, ep, ec, fPrice, fConsumption, null);
    }
}
