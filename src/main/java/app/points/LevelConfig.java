/*
 * Holds one points level: its name, the minimum points needed to reach it, a benefits text and a
 * list of feature keys. Equality, hashing and toString each cover all four fields.
 */
package app.points;

import java.util.List;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class LevelConfig {

    private final int minPoints;

    private final String benefits;

    private final List<String> features;
    private final String name;

    /**
     * The features list is stored as passed, with no copy, so later changes made by the caller
     * show up in this object's equals, hashCode and toString.
     */
    public LevelConfig(String name, int minPoints, String benefits, List features) {
        this.name = name;
        this.minPoints = minPoints;
        this.benefits = benefits;
        this.features = features;
    }

    public final int getMinPoints() {
        return minPoints;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LevelConfig)) return false;
        LevelConfig other = (LevelConfig) o;
        // Intrinsics.areEqual is null-safe, so null names compare equal to each other.
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (minPoints != other.minPoints) return false;
        if (!Intrinsics.areEqual(benefits, other.benefits)) return false;
        if (!Intrinsics.areEqual(features, other.features)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this method needs name and features to be non-null, because it calls
        // hashCode on both directly.
        int result = name.hashCode() * 31;
        result = (Integer.hashCode(minPoints) + result) * 31;
        result = DedupHelpers.combineStringHash(benefits, result, 31);
        result = features.hashCode() + result;
        return result;
    }

    @Override
    public final String toString() {
        String s1 = name;
        int i = minPoints;
        String s3 = benefits;
        List list = features;
        // For example, this yields LevelConfig(name=…, minPoints=100, benefits=…, features=[basic,
        // monthly_report]).
        return DedupHelpers.startToString("LevelConfig(name=", s1, ", minPoints=", i, ", benefits=").append(s3).append(", features=").append(list).append(")").toString();
    }
}
