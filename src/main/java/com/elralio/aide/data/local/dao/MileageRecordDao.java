/*
 * Declares storing mileage records and reading them per driver, by time range, by day, by sync
 * state and as one per-platform daily capture; each method takes a Continuation typed by its
 * result.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.MileageRecord;

import java.util.List;

import q7.Unit;

import u7.Continuation;

public interface MileageRecordDao {

    Object insert(MileageRecord mileageRecord, Continuation<? super Unit> continuation);

    /**
     * The range takes long start and end times, while the two day lookups below take the day as a
     * String.
     */
    Object getRecordsByTimeRange(String driverId, long startTime, long endTime, Continuation<? super List<MileageRecord>> continuation);

    Object getTodayRecords(String driverId, String today, Continuation<? super List<MileageRecord>> continuation);

    Object getUnsyncedRecords(Continuation<? super List<MileageRecord>> continuation);

    /**
     * Records are identified here by a String id.
     */
    Object markSynced(String id, Continuation<? super Unit> continuation);

    Object getTodayCapture(String driverId, String platform, String today, Continuation<? super MileageRecord> continuation);
}
