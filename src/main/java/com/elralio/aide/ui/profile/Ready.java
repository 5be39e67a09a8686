/*
 * The UiState case carrying loaded ShareFacts. equals, hashCode and toString all delegate to
 * facts, so two Ready values with equal facts are equal.
 */
package com.elralio.aide.ui.profile;

public final class Ready extends UiState {
    private final ShareFacts facts;

    public Ready(ShareFacts facts) {
        super();
        // facts is never null after this check, which lets hashCode call it directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(facts, "facts");
        this.facts = facts;
    }

    public final ShareFacts getFacts() {
        return this.facts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ready)) {
            return false;
        }
        Ready that = (Ready) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.facts, that.facts);
    }

    @Override
    public final int hashCode() {
        return this.facts.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(facts=" + this.facts + ")";
    }
}
