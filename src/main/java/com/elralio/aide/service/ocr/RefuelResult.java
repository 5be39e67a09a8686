/*
 * Immutable result of extracting a refuel amount from text: the amount, an optional energy type, a
 * confidence, a success flag and the raw matched text. Only amount, energyType and isSuccess have
 * getters. confidence and rawText are used only by equals, hashCode and toString.
 */
package com.elralio.aide.service.ocr;

/**
 * 油费字段提取结果
 *
 * @param amount 油费金额（元）
 * @param energyType 能源类型，可为 null
 * @param confidence 置信度
 * @param isSuccess 是否提取成功
 * @param rawText 原始匹配文本
 */
public final class RefuelResult {

    private final double amount;
    private final String energyType;
    private final double confidence;
    private final boolean isSuccess;
    private final String rawText;

    public RefuelResult(double amount, String energyType, double confidence, boolean isSuccess, String rawText) {
        // Only rawText is checked, and a null there throws NullPointerException. energyType may be
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawText, "rawText");
        this.amount = amount;
        this.energyType = energyType;
        this.confidence = confidence;
        this.isSuccess = isSuccess;
        this.rawText = rawText;
    }

    public final double getAmount() {
        return amount;
    }

    public final String getEnergyType() {
        return energyType;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RefuelResult)) {
            return false;
        }
        RefuelResult other = (RefuelResult) o;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        return Double.compare(amount, other.amount) == 0
                && kotlin.jvm.internal.Intrinsics.areEqual(energyType, other.energyType)
                && Double.compare(confidence, other.confidence) == 0
                && isSuccess == other.isSuccess
                && kotlin.jvm.internal.Intrinsics.areEqual(rawText, other.rawText);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, multiplying by 31 after each one except the
        // last. A null energyType counts as 0.
        int result = Double.hashCode(amount) * 31;
        result = (result + (energyType == null ? 0 : energyType.hashCode())) * 31;
        result = (result + Double.hashCode(confidence)) * 31;
        result = (result + Boolean.hashCode(isSuccess)) * 31;
        return rawText.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RefuelResult(amount=");
        builder.append(amount);
        builder.append(", energyType=");
        builder.append(energyType);
        builder.append(", confidence=").append(confidence).append(", isSuccess=");
        return builder.append(isSuccess).append(", rawText=").append(rawText).append(")").toString();
    }
}
