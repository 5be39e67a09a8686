/*
 * Immutable outcome of a location lookup: a success flag, coordinates, address, district, city and
 * city code, with value equality over all seven fields. Getters exist only for the flag, the
 * coordinates and the city code.
 */
package com.elralio.aide.service.map;


import kotlin.jvm.internal.Intrinsics;

public final class LocationResult {
    private final String address;
    private final String city;
    private final String cityCode;
    private final String district;
    private final double latitude;
    private final double longitude;
    private final boolean success;

    /**
     * No argument is null-checked; the strings are stored exactly as given.
     */
    public LocationResult(boolean success, double latitude, double longitude, String address, String district, String city, String cityCode) {
        this.success = success;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.district = district;
        this.city = city;
        this.cityCode = cityCode;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    /**
     * Compares fields in constructor order and stops at the first difference. Coordinates use
     * Double.compare, and strings use the null-aware Intrinsics.areEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationResult)) {
            return false;
        }
        LocationResult o = (LocationResult) other;
        if (this.success != o.success) {
            return false;
        }
        if (Double.compare(this.latitude, o.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, o.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, o.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.district, o.district)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, o.city)) {
            return false;
        }
        return Intrinsics.areEqual(this.cityCode, o.cityCode);
    }

    /**
     * Seeds the hash with the success flag's hash, then folds in each remaining field with
     * multiplier 31 in the same order as equals.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.success);
        return (((((((((((result * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31) + this.address.hashCode()) * 31) + this.district.hashCode()) * 31) + this.city.hashCode()) * 31) + this.cityCode.hashCode();
    }

    /**
     * Prints all seven fields by name, e.g. LocationResult(success=true, latitude=30.0,
     * longitude=120.0, address=A, district=B, city=C, cityCode=D).
     */
    public String toString() {
        boolean success = this.success;
        double latitude = this.latitude;
        double longitude = this.longitude;
        String address = this.address;
        String district = this.district;
        String city = this.city;
        String cityCode = this.cityCode;
        StringBuilder sbAppend = new StringBuilder().append("LocationResult(success=").append(success).append(", latitude=").append(latitude);
        sbAppend.append(", longitude=").append(longitude).append(", address=");
        sbAppend.append(address).append(", district=").append(district).append(", city=");
        return sbAppend.append(city).append(", cityCode=").append(cityCode).append(")").toString();
    }
}
