package com.elralio.aide.ui.profit;

/**
 * A parsed AI advice text: either a structured report ({@link StructuredBlock}) or plain text
 * ({@link PlainTextBlock}), as returned by {@link ProfitReportParser#parseReport(String)}.
 */
public abstract class AdviceBlock {
}
