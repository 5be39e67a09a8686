package com.elralio.aide.ui.order;

import j2.b_2;

import l8.e0_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CorrectionsOk extends e0_2 {
    private final Map<String, Object> corrections;

    /**
     * The map is stored without copying, so later changes to it show through getCorrections and
     * change equals and hashCode.
     */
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
        return b_2.d(this.corrections, ((CorrectionsOk) obj).corrections);
    }

    @Override
    public final int hashCode() {
        return this.corrections.hashCode();
    }

    @Override
    public final String toString() {
        return "Ok(corrections=" + this.corrections + ")";
    }

    public final Map getCorrections() {
        return this.corrections;
    }
}
