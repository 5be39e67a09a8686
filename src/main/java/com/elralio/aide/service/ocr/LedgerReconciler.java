/*
 * Checks OCR-read ledger amounts against a fixed table of arithmetic relations, fills in a single
 * missing value or corrects a single wrong value where a relation allows it, and lists what still
 * needs a recheck as VlRequest entries. reconcile merges the snapshot's numeric fields with
 * amounts, kilometres and minutes parsed from its string fields into one working LinkedHashMap. It
 * then loops: partitionRelations sorts each relation into satisfied, failed, solvable or unknown,
 * solvable relations get their missing field solved, and failed relations may get one original
 * value replaced. After the loop it runs a commission check that only reports, then distance,
 * duration and long-distance component-sum checks, and builds a LedgerResult. RELATIONS and the
 * other static tables are only read here.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state: each method is static and works only on its arguments and the
 * static tables.
 */
public final class LedgerReconciler {

    /**
     * Log tag for the single summary line that reconcile writes at the end.
     */
    private static final String TAG = "LedgerIQ";
    /**
     * Absolute tolerance for every equality test between relation sides, for treating a slope as
     * zero, and for rejecting a correction equal to the first-read value; the component-sum checks
     * use their own 0.05 instead.
     */
    private static final double EPS = 1e-6;
    /**
     * Cap on reconcile passes; a pass that neither fills nor corrects ends the loop earlier, so
     * the cap only matters when changes keep happening.
     */
    private static final int MAX_ITERATION = 30;

    public static final LedgerReconciler INSTANCE = new LedgerReconciler();

    private static final Map<String, Double> EMPTY_DOUBLE_MAP = kotlin.collections.MapsKt.emptyMap();

    /**
     * Each Relation pairs an id and a check mode with its involved fields, a one-element list
     * naming the total, the list of its parts, and two expressions that compute the two sides from
     * a field map. R2, R4, R6 and R7 tie a total to several components; R8, R9 and R12 tie a total
     * to two addends. partitionRelations and reconcile test several of these ids by string, so
     * renaming an id here changes how that relation is handled.
     */
    private static final List<Relation> RELATIONS = kotlin.collections.CollectionsKt.listOf(new Relation[]{
            new Relation(
                    "R2",
                    AmountCheckMode.B_EXACT_SUM,
                    kotlin.collections.CollectionsKt.listOf("mileageFee", "mileageComponent1", "mileageComponent2", "mileageComponent3"),
                    kotlin.collections.CollectionsKt.listOf("mileageFee"),
                    kotlin.collections.CollectionsKt.listOf("mileageComponent1", "mileageComponent2", "mileageComponent3"),
                    MileageSumMapper.Companion.getInstance(),
                    MileageFeeMapper.Companion.getInstance()
            ),
            new Relation(
                    "R4",
                    AmountCheckMode.B_EXACT_SUM,
                    kotlin.collections.CollectionsKt.listOf("timeCost", "durationComponent1", "durationComponent2", "durationComponent3"),
                    kotlin.collections.CollectionsKt.listOf("timeCost"),
                    kotlin.collections.CollectionsKt.listOf("durationComponent1", "durationComponent2", "durationComponent3"),
                    DurationSumMapper.INSTANCE,
                    TimeCostExtractor.INSTANCE
            ),
            new Relation(
                    "R6",
                    AmountCheckMode.B_EXACT_SUM,
                    kotlin.collections.CollectionsKt.listOf("longDistanceFee", "longDistanceComponent1", "longDistanceComponent2"),
                    kotlin.collections.CollectionsKt.listOf("longDistanceFee"),
                    kotlin.collections.CollectionsKt.listOf("longDistanceComponent1", "longDistanceComponent2"),
                    LongDistanceComponentSum.INSTANCE,
                    LongDistanceFeeExtractor.INSTANCE
            ),
            new Relation(
                    "R7",
                    AmountCheckMode.B_EXACT_SUM,
                    kotlin.collections.CollectionsKt.listOf("startingFare", "mileageFee", "timeCost", "longDistanceFee",
                            "overtimeWaitingFee", "systemPriceAdjustment", "basicInformationServiceFee", "driverBasicIncome"),
                    kotlin.collections.CollectionsKt.listOf("driverBasicIncome"),
                    kotlin.collections.CollectionsKt.listOf("startingFare", "mileageFee", "timeCost", "longDistanceFee",
                            "overtimeWaitingFee", "systemPriceAdjustment", "basicInformationServiceFee"),
                    TotalFareSummer.INSTANCE,
                    DriverBasicIncomeExtractor.INSTANCE
            ),
            new Relation(
                    "R8",
                    AmountCheckMode.A_MATHEMATICAL,
                    kotlin.collections.CollectionsKt.listOf("driverBasicIncome", "reward", "driverLaborIncome"),
                    kotlin.collections.CollectionsKt.listOf("driverLaborIncome"),
                    kotlin.collections.CollectionsKt.listOf("driverBasicIncome", "reward"),
                    IncomeSumSelector.INSTANCE,
                    DriverLaborIncomeGetterKt.getDriverLaborIncomeGetter()
            ),
            new Relation(
                    "R9",
                    AmountCheckMode.A_MATHEMATICAL,
                    kotlin.collections.CollectionsKt.listOf("driverLaborIncome", "otherUncutFee", "driverTotalIncome"),
                    kotlin.collections.CollectionsKt.listOf("driverTotalIncome"),
                    kotlin.collections.CollectionsKt.listOf("driverLaborIncome", "otherUncutFee"),
                    DriverIncomeSumMapper.INSTANCE,
                    DriverTotalIncomeSelector.INSTANCE
            ),
            new Relation(
                    "R12",
                    AmountCheckMode.A_MATHEMATICAL,
                    kotlin.collections.CollectionsKt.listOf("passengerFareAmount", "otherUncutFee", "passengerTotalAmount"),
                    kotlin.collections.CollectionsKt.listOf("passengerTotalAmount"),
                    kotlin.collections.CollectionsKt.listOf("passengerFareAmount", "otherUncutFee"),
                    FareSumMapper.INSTANCE,
                    TotalAmountExtractor.INSTANCE
            )
    });

    /**
     * Classifies each relation against the given map and returns four lists in RELATIONS order.
     * With no required field missing, the relation is evaluated and goes to satisfied if its sides
     * agree within EPS, otherwise to failed. One missing required field makes it solvable; two or
     * more make it unknown. Id-specific rules run first and can decide early: absent breakdowns
     * count as nothing to check, and R8 goes to solvable when labor income and a positive reward
     * are known. The map is only read.
     */
    public static RelationStatus partitionRelations(LinkedHashMap<String, Double> numericFields) {
        List<Relation> satisfied = new ArrayList<>();
        List<Relation> failed = new ArrayList<>();
        List<Relation> solvable = new ArrayList<>();
        List<Relation> unknown = new ArrayList<>();

        for (Relation relation : RELATIONS) {
            // Unlike R2, R4 and R6 below, R7 is not decided early when its total is missing as
            // well; that case falls through to the missing-field count.
            if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R7")) {
                boolean hasDriverBasicIncome = numericFields.containsKey("driverBasicIncome");
                boolean anyOptionalPresent = false;
                for (String field : relation.getOptionalFields()) {
                    if (numericFields.containsKey(field)) {
                        anyOptionalPresent = true;
                        break;
                    }
                }
                // Only the total is known: nothing to check against
                if (hasDriverBasicIncome && !anyOptionalPresent) {
                    satisfied.add(relation);
                    continue;
                }
            }

            // When no mileage component is present, R2 counts as satisfied whether or not
            // mileageFee exists, so a page without a breakdown never asks for one. Once any
            // component is present, the generic rules decide.
            if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R2")) {
                boolean totalPresent = numericFields.containsKey("mileageFee");
                List<String> components = kotlin.collections.CollectionsKt.listOf("mileageComponent1", "mileageComponent2", "mileageComponent3");
                boolean anyComponentPresent = false;
                for (String component : components) {
                    if (numericFields.containsKey(component)) {
                        anyComponentPresent = true;
                        break;
                    }
                }

                if (!totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
                if (totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
            }

            // Same rule as R2, applied to the duration breakdown under timeCost.
            if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R4")) {
                boolean totalPresent = numericFields.containsKey("timeCost");
                List<String> components = kotlin.collections.CollectionsKt.listOf("durationComponent1", "durationComponent2", "durationComponent3");
                boolean anyComponentPresent = false;
                for (String component : components) {
                    if (numericFields.containsKey(component)) {
                        anyComponentPresent = true;
                        break;
                    }
                }

                if (!totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
                if (totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
            }

            // Same rule, applied to the two long-distance components under longDistanceFee.
            if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R6")) {
                boolean totalPresent = numericFields.containsKey("longDistanceFee");
                List<String> components = kotlin.collections.CollectionsKt.listOf("longDistanceComponent1", "longDistanceComponent2");
                boolean anyComponentPresent = false;
                for (String component : components) {
                    if (numericFields.containsKey(component)) {
                        anyComponentPresent = true;
                        break;
                    }
                }

                if (!totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
                if (totalPresent && !anyComponentPresent) {
                    satisfied.add(relation);
                    continue;
                }
            }

            // With labor income known and basic income absent, no reward means nothing to check. A
            // reward above zero makes basic income derivable; reconcile computes it as labor minus
            // reward. A reward of zero or below falls through to the generic count.
            if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R8")) {
                boolean hasLaborIncome = numericFields.containsKey("driverLaborIncome");
                boolean hasBasicIncome = numericFields.containsKey("driverBasicIncome");
                boolean hasReward = numericFields.containsKey("reward");
                if (hasLaborIncome && !hasBasicIncome && !hasReward) {
                    satisfied.add(relation);
                    continue;
                }

                if (hasLaborIncome && !hasBasicIncome) {
                    Double rewardValue = numericFields.get("reward");
                    double rewardAmount = 0.0;
                    if (rewardValue != null) {
                        rewardAmount = rewardValue;
                    }
                    if (rewardAmount > 0.0) {
                        solvable.add(relation);
                        continue;
                    }
                }
            }

            // Presence is tested by key, so a field stored as 0.0 counts as known and only an
            // absent key counts as missing.
            List<String> missing = new ArrayList<>();
            for (String field : relation.getRequiresFields()) {
                if (!numericFields.containsKey(field)) {
                    missing.add(field);
                }
            }

            // Exactly one missing field can be solved from the relation. With two or more missing,
            // the relation gives no single answer and is marked unknown.
            if (!missing.isEmpty()) {
                if (missing.size() == 1 && relation.getRequiresFields().size() == 1) {
                    solvable.add(relation);
                    continue;
                }
                if (missing.size() == 1) {
                    solvable.add(relation);
                    continue;
                }
                unknown.add(relation);
                continue;
            }

            // The EPS comparison absorbs floating error: 0.1 + 0.2 evaluates to
            // 0.30000000000000004, which still matches 0.3.
            double left = relation.getLeftExpr().invoke(numericFields).doubleValue();
            double right = relation.getRightExpr().invoke(numericFields).doubleValue();
            if (Math.abs(left - right) <= EPS) {
                satisfied.add(relation);
                continue;
            }

            failed.add(relation);
        }

        return new RelationStatus(satisfied, failed, solvable, unknown);
    }

    /**
     * Accepts a value only if it is finite and within the inclusive min and max from
     * FieldRangeCorrector's table; a field with no table entry accepts any finite value. Both
     * fills and corrections pass their computed values through here, so a NaN or infinity from the
     * expressions never enters the working map.
     */
    public static boolean isValueInRange(String field, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return false;
        }
        FieldRange range = FieldRangeCorrector.getFieldRanges().get(field);
        if (range == null) {
            return true;
        }
        return value <= range.getMax() && range.getMin() <= value;
    }

    /**
     * Runs the whole pipeline for one page and returns the consistency flag, the corrected and
     * filled values, the recheck requests, the over-limit reasons and the step log. corrected and
     * filled hold only values this method changed or added, and report lists each change in the
     * order it happened.
     */
    public static LedgerResult reconcile(LedgerSnapshot snapshot) {
        List<String> report = new ArrayList<>();
        Map<String, Double> corrected = new LinkedHashMap<>();
        Map<String, Double> filled = new LinkedHashMap<>();

        // Null numeric values are dropped here, so from this point on an absent key, not a null,
        // is what marks an unknown field.
        Map<String, Double> numericMap = new LinkedHashMap<>();
        Iterator<Map.Entry<String, Double>> it = snapshot.getNumericFields().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Double> entry = it.next();
            if (entry.getValue() != null) {
                numericMap.put(entry.getKey(), entry.getValue());
            }
        }

        // Copies the values into a presized map; the filter above has already removed nulls.
        Map<String, Double> cache = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(numericMap.size()));
        Iterator<Map.Entry<String, Double>> numericIter = numericMap.entrySet().iterator();
        while (numericIter.hasNext()) {
            Map.Entry<String, Double> entry = numericIter.next();
            Double value = entry.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
            cache.put(entry.getKey(), value.doubleValue());
        }

        // numericFields is the working map that parsing, fills and corrections change.
        // originalNumericFields is copied before string parsing, so only keys from the numeric
        // snapshot can later be corrected, and correction reports show the value as first read.
        LinkedHashMap<String, Double> numericFields = new LinkedHashMap<>(cache);
        Map<String, Double> originalNumericFields = new LinkedHashMap<>(numericFields);

        // Each string field can add up to three numbers: an amount under its own key, kilometres
        // under key_km and minutes under key_min. An amount parsed here replaces any numeric value
        // stored under the same key.
        Map<String, String> stringFields = snapshot.getStringFields();
        Iterator<Map.Entry<String, String>> stringIt = stringFields.entrySet().iterator();
        while (stringIt.hasNext()) {
            Map.Entry<String, String> entry = stringIt.next();
            String key = entry.getKey();
            String raw = entry.getValue();
            ParsedNumber parsedNumber;

            if (raw != null && !kotlin.text.StringsKt.isBlank(raw)) {
                boolean placeholder;
                // The hash switch only narrows the comparison; equals decides, so a string counts
                // as a placeholder only on an exact match. A placeholder gives an empty
                // ParsedNumber and adds nothing to the map.
                switch (raw.hashCode()) {
                    case 45:
                        placeholder = raw.equals("-");
                        break;
                    case 3392903:
                        placeholder = raw.equals("null");
                        break;
                    case 8212:
                        placeholder = raw.equals("\u2014");
                        break;
                    default:
                        placeholder = false;
                        break;
                }

                if (placeholder) {
                    parsedNumber = new ParsedNumber();
                } else {
                    // OCR often reads the digit 0 as the letter O
                    String cleaned = raw.replace('O', '0').replace('o', '0');

                    // numRegex and minsRegex keep the matched text, while nRegex, mRegex and
                    // pRegex hold the parsed kilometres, minutes and amount; each is null when
                    // there is no match or the text cannot be parsed.
                    String numRegex = null;
                    String minsRegex = null;
                    Double nRegex = null;
                    Double mRegex = null;
                    Double pRegex = null;

                    // Kilometres come from the first decimal number inside ASCII or full-width
                    // parentheses followed by 公里, so "(3.5公里)" gives 3.5. A capture that ends in a
                    // dot, such as "12.", keeps its text but leaves the number null.
                    kotlin.text.MatchResult nRegexMatch = new kotlin.text.Regex("[（(]([0-9]+\\.?[0-9]*)\\s*公里[）)]").find(cleaned, 0);
                    if (nRegexMatch != null) {
                        String text = nRegexMatch.getGroupValues().get(1);
                        numRegex = text;
                        if (!text.endsWith(".")) {
                            nRegex = kotlin.text.StringsKt.toDoubleOrNull(text);
                        }
                    }

                    // Minutes accept only whole numbers inside parentheses, so "（12分钟）" gives
                    // 12.0, while "(1.5分钟)" does not match at all.
                    kotlin.text.MatchResult mRegexMatch = new kotlin.text.Regex("[（(]([0-9]+)\\s*分钟[）)]").find(cleaned, 0);
                    if (mRegexMatch != null) {
                        String text = mRegexMatch.getGroupValues().get(1);
                        minsRegex = text;
                        mRegex = kotlin.text.StringsKt.toDoubleOrNull(text);
                    }

                    // Amounts need no parentheses: the first number directly before 元 is taken, so
                    // "25.60元" gives 25.6, and when a line holds several amounts only the first is
                    // used.
                    kotlin.text.MatchResult pRegexMatch = new kotlin.text.Regex("([0-9]+\\.?[0-9]*)\\s*元").find(cleaned, 0);
                    if (pRegexMatch != null) {
                        String text = pRegexMatch.getGroupValues().get(1);
                        if (!text.endsWith(".")) {
                            pRegex = kotlin.text.StringsKt.toDoubleOrNull(text);
                        }
                    }

                    parsedNumber = new ParsedNumber(nRegex, mRegex, pRegex, numRegex, minsRegex);
                }
            } else {
                parsedNumber = new ParsedNumber();
            }

            // A missing amount leaves any existing numeric value for this key untouched.
            ParsedNumber parsed2 = parsedNumber;
            Number pRegex2 = parsed2.getAmount();
            if (pRegex2 != null) {
                numericFields.put(key, Double.valueOf(pRegex2.doubleValue()));
            }
            Number nRegex2 = parsed2.getKm();
            if (nRegex2 != null) {
                Double kmValue = Double.valueOf(nRegex2.doubleValue());
                numericFields.put(key + "_km", kmValue);
            }
            Number minRegex2 = parsed2.getMin();
            if (minRegex2 != null) {
                Double minValue = Double.valueOf(minRegex2.doubleValue());
                numericFields.put(key + "_min", minValue);
            }
        }

        // Each pass re-partitions the current map, applies every fill it can, then tries
        // corrections on failed relations. A correction restarts the pass at once, so later
        // corrections are judged against fresh statuses. A pass that changes nothing ends the
        // loop, and the log reports the pass count.
        int iteration = 0;
        outer:
        while (iteration < MAX_ITERATION) {
            iteration++;
            RelationStatus status = partitionRelations(numericFields);
            boolean progress = false;

            // Fills write to numericFields immediately, so a later solvable relation in the same
            // pass sees earlier fills. The statuses themselves are not recomputed until the next
            // pass.
            for (Relation relation : status.getSolvable()) {
                kotlin.Pair<String, Double> fix = null;

                // R7 is never filled here, even when it is solvable; its fields can only become
                // complete through other relations' fills or corrections.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R7")) {
                    boolean derivedFromReward = false;
                    // With a reward above zero, basic income is labor minus reward, e.g. 120.0 -
                    // 15.0 = 105.0. Once this branch is taken, the generic solve is skipped even
                    // when the result is out of range, so R8 gets no fill in that pass.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R8") && !numericFields.containsKey("driverBasicIncome")) {
                        Double laborRegex = numericFields.get("driverLaborIncome");
                        Double rewardRegex = numericFields.get("reward");
                        if (laborRegex != null && rewardRegex != null && rewardRegex > 0.0) {
                            double derived = laborRegex - rewardRegex;
                            if (isValueInRange("driverBasicIncome", derived)) {
                                fix = new kotlin.Pair<>("driverBasicIncome", Double.valueOf(derived));
                            }
                            derivedFromReward = true;
                        }
                    }

                    if (!derivedFromReward) {
                        // Takes the first absent required field in list order. missing stays null
                        // when an earlier fill in this pass has already supplied it, and then
                        // nothing is filled.
                        String missing = null;
                        for (String field : relation.getRequiresFields()) {
                            if (!numericFields.containsKey(field)) {
                                missing = field;
                                break;
                            }
                        }
                        if (missing != null) {
                            String targetRegex;
                            // Some fills need a prerequisite field already known: R8 filling
                            // driverLaborIncome needs driverBasicIncome, R9 filling
                            // driverTotalIncome needs driverLaborIncome, and R12 filling
                            // passengerTotalAmount needs passengerFareAmount. null means no
                            // prerequisite.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R8") || !kotlin.jvm.internal.Intrinsics.areEqual(missing, "driverLaborIncome")) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R9") && kotlin.jvm.internal.Intrinsics.areEqual(missing, "driverTotalIncome")) {
                                    targetRegex = "driverLaborIncome";
                                } else if (!kotlin.jvm.internal.Intrinsics.areEqual(relation.getId(), "R12") || !kotlin.jvm.internal.Intrinsics.areEqual(missing, "passengerTotalAmount")) {
                                    targetRegex = null;
                                } else {
                                    targetRegex = "passengerFareAmount";
                                }
                            } else {
                                targetRegex = "driverBasicIncome";
                            }

                            // The prerequisite field, if any, must already be known
                            if (targetRegex == null || numericFields.containsKey(targetRegex)) {
                                // Solve the linear relation for the missing field using probes at 0 and 1
                                Map<String, Double> probeZero = kotlin.collections.MapsKt.plus(numericFields, new kotlin.Pair<>(missing, Double.valueOf(0.0d)));
                                // constant is left minus right with the field set to 0, and slope
                                // is how much that difference changes when the field becomes 1.
                                // The root -constant/slope is exact when the difference is linear
                                // in the field. Example: a gap of 5.0 at 0 and 3.0 at 1 gives
                                // slope -2.0 and value 2.5.
                                double leftZero = relation.getLeftExpr().invoke(probeZero).doubleValue();
                                double rightZero = relation.getRightExpr().invoke(probeZero).doubleValue();
                                double constant = leftZero - rightZero;

                                Map<String, Double> probeOne = kotlin.collections.MapsKt.plus(numericFields, new kotlin.Pair<>(missing, Double.valueOf(1.0d)));
                                double leftOne = relation.getLeftExpr().invoke(probeOne).doubleValue();
                                double rightOne = relation.getRightExpr().invoke(probeOne).doubleValue();
                                double slope = (leftOne - rightOne) - constant;
                                // A slope near zero means the field barely moves the relation, so
                                // no value is solved and nothing is filled.
                                if (!(Math.abs(slope) < EPS)) {
                                    double value = (-constant) / slope;
                                    if (isValueInRange(missing, value)) {
                                        Double filledValue = Double.valueOf(value);
                                        String filledKey = missing;
                                        fix = new kotlin.Pair<>(filledKey, filledValue);
                                    }
                                }
                            }
                        }
                    }
                }

                // A filled key was absent from the working map, so it cannot be in
                // originalNumericFields and is never corrected later.
                if (fix != null) {
                    filled.put(fix.getFirst(), fix.getSecond());
                    numericFields.put(fix.getFirst(), fix.getSecond());
                    // Each fill is logged with its tag, the relation id and field=value.
                    report.add("【补全】" + relation.getId() + ": " + fix.getFirst() + "=" + fix.getSecond());
                    progress = true;
                }
            }

            // For each failed relation, each involved field from the original numeric snapshot is
            // tried in involved-field order, and the first whose solved value passes every check
            // below is taken. Fields that were only filled or parsed are never tried.
            for (Relation relation : status.getFailed()) {
                String targetRegex = null;
                kotlin.Pair<String, Double> fix = null;

                for (String field : relation.getInvolvedFields()) {
                    // The skip test below compares the candidate with this first-read value, not
                    // with the current working value.
                    Double current = originalNumericFields.get(field);
                    if (current != null) {
                        double currentValue = current;
                        // Removing the field and then adding it back through plus only overrides
                        // it in a new map; the probes never change numericFields.
                        Map<String, Double> fixedFields = new LinkedHashMap<>(numericFields);
                        fixedFields.remove(field);

                        Map<String, Double> baseFields = fixedFields.size() == 0
                                ? kotlin.collections.MapsKt.emptyMap()
                                : fixedFields;
                        Map<String, Double> probeZero = kotlin.collections.MapsKt.plus(baseFields, new kotlin.Pair<>(field, Double.valueOf(0.0d)));
                        double leftZero = relation.getLeftExpr().invoke(probeZero).doubleValue();
                        double rightZero = relation.getRightExpr().invoke(probeZero).doubleValue();
                        double constant = leftZero - rightZero;

                        Map<String, Double> probeOne = kotlin.collections.MapsKt.plus(baseFields, new kotlin.Pair<>(field, Double.valueOf(1.0d)));
                        double leftOne = relation.getLeftExpr().invoke(probeOne).doubleValue();
                        double rightOne = relation.getRightExpr().invoke(probeOne).doubleValue();
                        double slope = (leftOne - rightOne) - constant;
                        // Same linear solve as for fills. A candidate that equals the first-read
                        // value within EPS, or falls outside the field's range, is skipped and the
                        // next involved field is tried.
                        if (!(Math.abs(slope) < EPS)) {
                            double candidate = (-constant) / slope;
                            if (Math.abs(candidate - currentValue) <= EPS) {
                                continue;
                            }
                            if (!isValueInRange(field, candidate)) {
                                continue;
                            }
                            // targetRegex keeps the id of the relation being repaired, so the
                            // cross-check below leaves that relation out.
                            targetRegex = relation.getId();
                            // probe is the working map with the candidate in place; every other
                            // relation that mentions this field is tested against it.
                            Map<String, Double> probe = kotlin.collections.MapsKt.plus(numericFields, new kotlin.Pair<>(field, Double.valueOf(candidate)));
                            int anyPass = 0;
                            int anyFail = 0;
                            // Accept the correction only if the other complete relations sharing the field all hold
                            for (Relation other : RELATIONS) {
                                // Only relations that involve the field and have every required
                                // field present in probe take part; incomplete ones count neither
                                // as a pass nor as a fail.
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(other.getId(), targetRegex) && other.getInvolvedFields().contains(field)) {
                                    List<String> missing = new ArrayList<>();
                                    for (String need : other.getRequiresFields()) {
                                        if (!probe.containsKey(need)) {
                                            missing.add(need);
                                        }
                                    }

                                    if (missing.isEmpty()) {
                                        // For the component relations, a check with no optional
                                        // field present is skipped, the same case
                                        // partitionRelations treats as satisfied, so it gives no
                                        // evidence either way.
                                        if (kotlin.jvm.internal.Intrinsics.areEqual(other.getId(), "R2")
                                                || kotlin.jvm.internal.Intrinsics.areEqual(other.getId(), "R4")
                                                || kotlin.jvm.internal.Intrinsics.areEqual(other.getId(), "R6")
                                                || kotlin.jvm.internal.Intrinsics.areEqual(other.getId(), "R7")) {
                                            boolean optionalPresent = false;
                                            for (String optional : other.getOptionalFields()) {
                                                if (probe.containsKey(optional)) {
                                                    optionalPresent = true;
                                                    break;
                                                }
                                            }
                                            if (!optionalPresent) {
                                                continue;
                                            }
                                        }

                                        double otherLeft = other.getLeftExpr().invoke(probe).doubleValue();
                                        double otherRight = other.getRightExpr().invoke(probe).doubleValue();
                                        if (Math.abs(otherLeft - otherRight) <= EPS) {
                                            anyPass++;
                                        } else {
                                            anyFail++;
                                        }
                                    }
                                }
                            }

                            // At least one other relation must confirm the candidate and none may
                            // object, so a field shared by no other complete relation can never be
                            // corrected. For example, a driverLaborIncome correction proposed by
                            // R8 needs R9, which also lists that field, to be complete and to
                            // hold.
                            if (anyPass > 0 && anyFail == 0) {
                                fix = new kotlin.Pair<>(field, Double.valueOf(candidate));
                                break;
                            }
                        }
                    }
                }

                // Only one correction is applied per pass: continue outer skips the remaining
                // failed relations and starts a new pass with a fresh partition.
                if (fix != null) {
                    corrected.put(fix.getFirst(), fix.getSecond());
                    numericFields.put(fix.getFirst(), fix.getSecond());
                    // The report shows the first-read value next to the new one.
                    report.add("【纠正】" + relation.getId() + ": " + fix.getFirst() + " " + originalNumericFields.get(fix.getFirst()) + "→" + fix.getSecond());
                    progress = true;
                    continue outer;
                }
            }

            // With no fill and no correction, another pass would reach the same statuses, so the
            // loop stops.
            if (!progress) {
                break;
            }
        }

        // The commission cross-check only reports: it never changes values, requests or
        // isConsistent. The rate is rebuilt as (fare - labor income) / fare * 100 and truncated to
        // one decimal; fare 30.0 and labor 24.7 give 17.666..., truncated to 17.6, which must
        // match the displayed rate within EPS.
        Double passengerFareAmount = numericFields.get("passengerFareAmount");
        if (passengerFareAmount != null) {
            double totalFare = passengerFareAmount;
            Double laborIncome = numericFields.get("driverLaborIncome");
            if (laborIncome != null) {
                double laborIncomeValue = laborIncome;
                String commissionRate = stringFields.get("commissionRate");
                if (commissionRate != null
                        && !kotlin.jvm.internal.Intrinsics.areEqual(commissionRate, "本单不抽成")
                        && !kotlin.text.StringsKt.isBlank(commissionRate)
                        && !kotlin.jvm.internal.Intrinsics.areEqual(commissionRate, "—")
                        && !kotlin.jvm.internal.Intrinsics.areEqual(commissionRate, "null")) {
                    Double displayed = kotlin.text.StringsKt.toDoubleOrNull(commissionRate);
                    if (displayed != null) {
                        double displayedRate = displayed;
                        // A zero fare would divide by zero, so the check is skipped.
                        if (!(Math.abs(totalFare) < EPS)) {
                            double reversed = ((totalFare - laborIncomeValue) / totalFare) * 100.0d;
                            // Adding EPS before flooring keeps a value like 17.599999999 from
                            // dropping to 17.5.
                            double rounded = Math.floor(reversed * 10.0d + EPS) / 10.0d;
                            if (Math.abs(rounded - displayedRate) > EPS) {
                                report.add("【R11失败-仅标记】显示" + displayedRate + ", 反算" + reversed + "(截断" + rounded + ")");
                            }
                        }
                    }
                }
            }
        }

        // The final statuses, which include every fill and correction, decide the requests and the
        // consistency flag.
        RelationStatus finalStatus = partitionRelations(numericFields);
        List<VlRequest> requests = new ArrayList<>();

        // A failed relation asks for a recheck naming its first involved field that was not
        // corrected; if every involved field was corrected, the relation adds no request.
        for (Relation relation : finalStatus.getFailed()) {
            String trigger = null;
            for (String field : relation.getInvolvedFields()) {
                if (!corrected.containsKey(field)) {
                    trigger = field;
                    break;
                }
            }

            if (trigger != null) {
                String reason = "关系" + relation.getId() + "失败，字段" + trigger + "无法通过关系纠正";
                List<String> involvedFields = relation.getInvolvedFields();
                requests.add(new VlRequest(reason, involvedFields));
            }
        }

        // Each unknown relation asks for a recheck of all its involved fields. Relations still
        // solvable add no request but still make the page inconsistent below.
        for (Relation relation : finalStatus.getUnknown()) {
            String reason = "关系" + relation.getId() + "涉及多个未知字段";
            List<String> involvedFields = relation.getInvolvedFields();
            requests.add(new VlRequest(reason, involvedFields));
        }

        requests = new ArrayList<>(requests);

        List<String> reportReason = new ArrayList<>();
        // Flags a page whose fills and corrections together exceed five fields, e.g. 3 corrections
        // plus 3 fills. This only adds a reason and does not affect isConsistent.
        if (corrected.size() + filled.size() > 5) {
            reportReason.add("单页纠正+补全超过5个字段：corrected=" + corrected.size() + ", filled=" + filled.size());
        }

        // Each of the three component-sum checks below that fails adds a request and clears this
        // flag.
        boolean componentSumsMatch = true;

        // Absent components count as 0, but the check runs only when at least one mileage
        // component has a _km value and distance is known. Example: 3.2 km + 1.5 km against a
        // distance of 4.8 gives a gap of about 0.1, above 0.05, so a request is added.
        Double mileageKm1 = numericFields.get("mileageComponent1_km");
        double mileageKmSum = mileageKm1 != null ? mileageKm1 : 0.0;
        Double mileageKm2 = numericFields.get("mileageComponent2_km");
        mileageKmSum += (mileageKm2 != null ? mileageKm2 : 0.0);
        Double mileageKm3 = numericFields.get("mileageComponent3_km");
        mileageKmSum += (mileageKm3 != null ? mileageKm3 : 0.0);
        Double distance = numericFields.get("distance");

        if ((numericFields.containsKey("mileageComponent1_km")
                || numericFields.containsKey("mileageComponent2_km")
                || numericFields.containsKey("mileageComponent3_km"))
                && distance != null
                && Math.abs(mileageKmSum - distance) > 0.05d) {
            String reason = "R1失败：里程组成公里之和" + mileageKmSum + "≠总里程" + distance + "(差值" + (mileageKmSum - distance) + ")";
            List<String> involved = kotlin.collections.CollectionsKt.listOf("mileageComponent1_km", "mileageComponent2_km", "mileageComponent3_km", "distance");
            requests.add(new VlRequest(reason, involved));
            componentSumsMatch = false;
        }

        // Same check for minutes against duration; components of 10 and 5 against a duration of 15
        // pass.
        Double duration1 = numericFields.get("durationComponent1_min");
        double durationMinSum = duration1 != null ? duration1 : 0.0;
        Double duration2 = numericFields.get("durationComponent2_min");
        durationMinSum += (duration2 != null ? duration2 : 0.0);
        Double duration3 = numericFields.get("durationComponent3_min");
        durationMinSum += (duration3 != null ? duration3 : 0.0);
        Double duration = numericFields.get("duration");

        if ((numericFields.containsKey("durationComponent1_min")
                || numericFields.containsKey("durationComponent2_min")
                || numericFields.containsKey("durationComponent3_min"))
                && duration != null
                && Math.abs(durationMinSum - duration) > 0.05d) {
            String reason = "R3失败：时长组成分钟之和" + durationMinSum + "≠总时长" + duration + "(差值" + (durationMinSum - duration) + ")";
            List<String> involved = kotlin.collections.CollectionsKt.listOf("durationComponent1_min", "durationComponent2_min", "durationComponent3_min", "duration");
            requests.add(new VlRequest(reason, involved));
            componentSumsMatch = false;
        }

        // Same check for the two long-distance kilometre values against longDistanceKm.
        Double longDistanceComponent1 = numericFields.get("longDistanceComponent1_km");
        double longDistanceSum = longDistanceComponent1 != null ? longDistanceComponent1 : 0.0;
        Double longDistanceComponent2 = numericFields.get("longDistanceComponent2_km");
        Double longDistanceKm = numericFields.get("longDistanceKm");
        longDistanceSum += (longDistanceComponent2 != null ? longDistanceComponent2 : 0.0);

        if ((numericFields.containsKey("longDistanceComponent1_km")
                || numericFields.containsKey("longDistanceComponent2_km"))
                && longDistanceKm != null
                && Math.abs(longDistanceSum - longDistanceKm) > 0.05d) {
            String reason = "R5失败：远途组成公里之和" + longDistanceSum + "≠远途总公里" + longDistanceKm + "(差值" + (longDistanceSum - longDistanceKm) + ")";
            List<String> involved = kotlin.collections.CollectionsKt.listOf("longDistanceComponent1_km", "longDistanceComponent2_km", "longDistanceKm");
            requests.add(new VlRequest(reason, involved));
            componentSumsMatch = false;
        }

        // The page is consistent only when every relation is satisfied and all three component
        // sums match, so relations left solvable are enough to make it inconsistent. The
        // commission check and the over-five flag do not count.
        boolean isConsistent = finalStatus.getFailed().isEmpty()
                && finalStatus.getSolvable().isEmpty()
                && finalStatus.getUnknown().isEmpty()
                && componentSumsMatch;

        // One debug log line per call summarises the outcome and how many passes were used.
        OcrPageMode stage = snapshot.getMeta().getStage();
        String logMessage = "【LedgerIQ汇总】stage=" + stage
                + ", corrected=" + corrected.size()
                + ", filled=" + filled.size()
                + ", vlRequests=" + requests.size()
                + ", isConsistent=" + isConsistent
                + ", iter=" + iteration;
        android.util.Log.d(TAG, logMessage);

        return new LedgerResult(isConsistent, corrected, filled, requests, reportReason, report);
    }
}
