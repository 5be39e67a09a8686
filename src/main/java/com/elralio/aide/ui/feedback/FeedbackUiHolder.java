/*
 * Declares an empty final class with no fields or methods.
 */
package com.elralio.aide.ui.feedback;

public final class FeedbackUiHolder {
}
