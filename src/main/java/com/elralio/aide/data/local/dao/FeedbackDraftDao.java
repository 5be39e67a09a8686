/*
 * Declares saving feedback drafts, fetching the latest draft for a driver, and deleting drafts by
 * driver or by numeric id; save's Continuation carries a Long result.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.FeedbackDraft;

import q7.Unit;

import u7.Continuation;

public interface FeedbackDraftDao {

    Object save(FeedbackDraft feedbackDraft, Continuation<? super Long> continuation);

    Object getLatestDraft(String driverId, Continuation<? super FeedbackDraft> continuation);

    Object deleteByDriver(String driverId, Continuation<? super Unit> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);
}
