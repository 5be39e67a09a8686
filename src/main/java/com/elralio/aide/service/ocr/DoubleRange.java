/*
 * Holds a fixed per-kilometre rate range of 0.5 to 10.0, with value-based equality. The only
 * constructor takes no arguments, so every instance carries these same bounds.
 */
package com.elralio.aide.service.ocr;

/** 每公里费率范围：0.5～10 元/公里 */
public final class DoubleRange {
        private final double min;
        private final double max;

        public DoubleRange() {
            this.min = 0.5;
            this.max = 10.0;
        }

        public final double getMin() {
            return min;
        }

        public final double getMax() {
            return max;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DoubleRange)) return false;
            DoubleRange doubleRange = (DoubleRange) o;
            if (Double.compare(this.min, doubleRange.min) != 0) return false;
            if (Double.compare(this.max, doubleRange.max) != 0) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Computes 31 * hash(min) + hash(max), which matches equals. Equals uses
            // Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
            int result = Double.hashCode(this.min);
            return Double.hashCode(this.max) + (result * 31);
        }

        @Override
        public String toString() {
            return "DoubleRange(min=" + this.min + ", max=" + this.max + ")";
        }
    }
