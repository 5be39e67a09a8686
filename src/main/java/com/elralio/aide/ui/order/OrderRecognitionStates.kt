package com.elralio.aide.ui.order

/** Upload state of OrderRecognitionViewModel before any screenshot upload. */
object UploadIdle

/** Batch state of OrderRecognitionViewModel before any batch recognition. */
object BatchIdle

/** Result of a manual order correction, held by OrderRecognitionViewModel.manualCorrectResult. */
class OrderResult(val order: com.elralio.aide.data.model.Order)

/** An anomaly the VL recognition reported, as OrderRecognitionViewModel.vlAnomalyWarning emits it. */
class VlAnomalyWarning(val message: String)
