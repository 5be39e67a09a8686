/*
 * Immutable outcome of a language-model call, holding a success flag, content and error text, with
 * value equality, hashing and a string form over all three.
 */
package com.elralio.aide.service.ai;

public final class LlmResult {
    private final String content;
    private final String error;
    private final boolean success;

    public LlmResult(String content, String error, boolean success) {
        this.success = success;
        this.content = content;
        this.error = error;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LlmResult)) {
            return false;
        }
        LlmResult llmResult = (LlmResult) other;
        if (this.success != llmResult.success) {
            return false;
        }
        // Objects.equals lets a null content or error compare equal to null, but hashCode needs
        // content to be non-null while error may be null.
        if (!java.util.Objects.equals(this.content, llmResult.content)) {
            return false;
        }
        return java.util.Objects.equals(this.error, llmResult.error);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds success, then content, then error as (content + 31*success)*31 + error; success
        // true (1231), empty content (0) and a null error give (0 + 38161)*31 + 0 = 1182991.
        int hashCode = Boolean.valueOf(this.success).hashCode();
        int hashCode2 = (this.content.hashCode() + (hashCode * 31)) * 31;
        String str = this.error;
        return hashCode2 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "LlmResult(success=" + this.success + ", content=" + this.content + ", error=" + this.error + ")";
    }
}
