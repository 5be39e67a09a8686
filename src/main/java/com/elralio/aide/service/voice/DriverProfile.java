/*
 * Immutable value describing a driver: a name, flags for disliking night shifts and airport trips,
 * and ordered lists of preferred platforms and areas. equals, hashCode and toString cover all five
 * fields, so two profiles are equal only when every field matches, including list order.
 */
package com.elralio.aide.service.voice;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class DriverProfile {

    private final String name;

    private final boolean hatesNightShift;

    private final boolean hatesAirport;

    /**
     * The lists are stored as passed in, and the getters return those same instances, so later
     * changes made through a list show up in the profile.
     */
    private final List<String> preferredPlatforms;

    private final List<String> preferredAreas;

    public DriverProfile(String name, boolean hatesNightShift, boolean hatesAirport, List<String> preferredPlatforms, List<String> preferredAreas) {
        this.name = name;
        this.hatesNightShift = hatesNightShift;
        this.hatesAirport = hatesAirport;
        this.preferredPlatforms = preferredPlatforms;
        this.preferredAreas = preferredAreas;
    }

    public final boolean isHatesAirport() {
        return this.hatesAirport;
    }

    public final boolean isHatesNightShift() {
        return this.hatesNightShift;
    }

    public final String getName() {
        return this.name;
    }

    public final List<String> getPreferredAreas() {
        return this.preferredAreas;
    }

    public final List<String> getPreferredPlatforms() {
        return this.preferredPlatforms;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DriverProfile)) {
            return false;
        }
        DriverProfile driverProfile = (DriverProfile) other;
        // Fields are compared in declaration order with null-aware equality. The areas comparison
        // comes last and its result is returned directly.
        if (Intrinsics.areEqual(this.name, driverProfile.name) && this.hatesNightShift == driverProfile.hatesNightShift && this.hatesAirport == driverProfile.hatesAirport && Intrinsics.areEqual(this.preferredPlatforms, driverProfile.preferredPlatforms)) {
            return Intrinsics.areEqual(this.preferredAreas, driverProfile.preferredAreas);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order through the shared helpers with factor 31: name, night-shift
        // flag, airport flag, platforms, then the areas hash added last. name and preferredAreas
        // must be non-null, or this throws.
        return this.preferredAreas.hashCode() + DedupHelpers.hashListMix(this.preferredPlatforms, DedupHelpers.hashBooleanMix(this.hatesAirport, DedupHelpers.hashBooleanMix(this.hatesNightShift, this.name.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String name = this.name;
        boolean hatesNightShift = this.hatesNightShift;
        boolean hatesAirport = this.hatesAirport;
        List<String> preferredPlatforms = this.preferredPlatforms;
        List<String> preferredAreas = this.preferredAreas;
        return "DriverProfile(name=" + name + ", hatesNightShift=" + hatesNightShift + ", hatesAirport=" + hatesAirport
                + ", preferredPlatforms=" + preferredPlatforms + ", preferredAreas=" + preferredAreas + ")";
    }
}
