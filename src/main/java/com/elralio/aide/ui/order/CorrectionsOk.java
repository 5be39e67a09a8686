/*
 * A FilterStatus outcome that carries a map of corrections.
 */
package com.elralio.aide.ui.order;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class CorrectionsOk extends FilterStatus {
    private final Map<String, Object> corrections;

    public CorrectionsOk(LinkedHashMap corrections) {
        this.corrections = corrections;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CorrectionsOk)) {
            return false;
        }
        // Map equality compares entries and ignores insertion order, so two LinkedHashMaps holding
        // the same pairs in different orders still make the results equal.
        return Objects.equals(this.corrections, ((CorrectionsOk) obj).corrections);
    }

    @Override
    public final int hashCode() {
        // Map hash codes are built from entries, which keeps this in step with equals.
        return this.corrections.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the map's own text form inside "Ok(...)", for example Ok(corrections={a=1}).
        return "Ok(corrections=" + this.corrections + ")";
    }

    public final Map<String, Object> getCorrections() {
        return this.corrections;
    }
}
