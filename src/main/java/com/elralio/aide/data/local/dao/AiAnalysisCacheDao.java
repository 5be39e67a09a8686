/*
 * Declares lookup, insert and in-place update of cached analysis entries addressed by a key
 * together with a type; each method takes a Continuation typed by its result and returns Object.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.AiAnalysisCacheEntity;

import u7.Continuation;

public interface AiAnalysisCacheDao {

    Object queryByKey(String key, String type, Continuation<? super AiAnalysisCacheEntity> continuation);

    Object insert(AiAnalysisCacheEntity aiAnalysisCacheEntity, Continuation<? super Long> continuation);

    Object updateContent(String key, String type, String content, String dataHash, long now, Continuation<? super Integer> continuation);
}
