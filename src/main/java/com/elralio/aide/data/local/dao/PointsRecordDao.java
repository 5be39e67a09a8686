/*
 * Declares listing, fetching by long id, inserting, updating and deleting PointsRecord entries;
 * each method takes a Continuation typed by its result and returns Object, matching
 * GrowthRecordDao.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.PointsRecord;

import java.util.List;

import q7.Unit;

import u7.Continuation;

public interface PointsRecordDao {

    Object getAll(Continuation<? super List<PointsRecord>> continuation);

    Object getById(long id, Continuation<? super PointsRecord> continuation);

    Object insert(PointsRecord pointsRecord, Continuation<? super Unit> continuation);

    Object update(PointsRecord pointsRecord, Continuation<? super Unit> continuation);

    Object delete(PointsRecord pointsRecord, Continuation<? super Unit> continuation);
}
