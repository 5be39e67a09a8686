/*
 * Holds the name, article, content and relevance strings of one regulation entry as an immutable
 * value with field-wise equality, hashing and text output; no getters expose the fields.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * 法规条款
 */
public final class RegulationArticle {
    @NonNull
    private final String name;
    @NonNull
    private final String article;
    @NonNull
    private final String content;
    @NonNull
    private final String relevance;

    /**
     * Stores the arguments as given; hashCode dereferences each one, so all four must be non-null.
     */
    public RegulationArticle(String name, String article, String content, String relevance) {
        this.name = name;
        this.article = article;
        this.content = content;
        this.relevance = relevance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegulationArticle)) {
            return false;
        }
        RegulationArticle other = (RegulationArticle) o;
        // Each field is checked with null-safe areEqual in turn, stopping at the first difference.
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(article, other.article)) {
            return false;
        }
        if (!Intrinsics.areEqual(content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(relevance, other.relevance)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold in the order name, article, content, relevance; hashes 0, 1,
        // 0 and 0 give 0, 31, 961, then 961.
        int result = name.hashCode() * 31;
        result = (article.hashCode() + result) * 31;
        result = (content.hashCode() + result) * 31;
        return relevance.hashCode() + result;
    }

    @Override
    public String toString() {
        return "RegulationArticle(name=" + name + ", article=" + article + ", content=" + content
                + ", relevance=" + relevance + ")";
    }
}
