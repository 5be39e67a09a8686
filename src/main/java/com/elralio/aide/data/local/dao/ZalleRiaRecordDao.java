/*
 * Declares inserting ZalleRiaRecord entries with a Long result, reading one driver's records
 * between two long times, and fetching that driver's last record.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.local.ZalleRiaRecord;

import java.util.List;

import u7.Continuation;

public interface ZalleRiaRecordDao {

    Object insert(ZalleRiaRecord record, Continuation<? super Long> continuation);

    Object getRecordsByDriverAndDate(String driverId, long startTime, long endTime, Continuation<? super List<ZalleRiaRecord>> continuation);

    Object getLastRecord(String driverId, Continuation<? super ZalleRiaRecord> continuation);
}
