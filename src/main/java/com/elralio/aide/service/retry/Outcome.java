/*
 * Immutable pair of counts returned by the write-back: orders the server reported as incomplete,
 * and orders it did not keep.
 */
package com.elralio.aide.service.retry;

public final class Outcome {
    private final int incomplete;
    private final int notStored;

    public Outcome(int incomplete, int notStored) {
        this.incomplete = incomplete;
        this.notStored = notStored;
    }

    public final int getIncomplete() {
        return this.incomplete;
    }

    public final int getNotStored() {
        return this.notStored;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Outcome)) {
            return false;
        }
        Outcome outcome = (Outcome) obj;
        return this.incomplete == outcome.incomplete && this.notStored == outcome.notStored;
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes; for incomplete 2 and notStored 1 the hash is 2 * 31 + 1
        // = 63.
        return Integer.hashCode(this.notStored) + (Integer.hashCode(this.incomplete) * 31);
    }

    @Override
    public final String toString() {
        return "Outcome(incomplete=" + this.incomplete + ", notStored=" + this.notStored + ")";
    }
}
