/*
 * Declares listing, fetching by long id, inserting, updating and deleting GrowthRecord entries;
 * each method takes a Continuation typed by its result and returns Object, the same shape as
 * PointsRecordDao.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.GrowthRecord;

import java.util.List;

import q7.Unit;

import u7.Continuation;

public interface GrowthRecordDao {

    Object getAll(Continuation<? super List<GrowthRecord>> continuation);

    Object getById(long id, Continuation<? super GrowthRecord> continuation);

    Object insert(GrowthRecord growthRecord, Continuation<? super Unit> continuation);

    Object update(GrowthRecord growthRecord, Continuation<? super Unit> continuation);

    Object delete(GrowthRecord growthRecord, Continuation<? super Unit> continuation);
}
