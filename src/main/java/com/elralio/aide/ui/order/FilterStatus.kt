package com.elralio.aide.ui.order

/**
 * Outcome of matching supplemented fee screenshots to one order
 * (OrderFeeCalculator.buildFeeSummary): CorrectionsOk with the fields to correct, WrongOrder with
 * the income the screenshot shows, or LoadingState when no fee page could be read.
 */
abstract class FilterStatus
