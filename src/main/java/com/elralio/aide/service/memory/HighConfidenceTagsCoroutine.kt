package com.elralio.aide.service.memory

/**
 * 0.7 is the confidence threshold passed to the DAO query.
 */
suspend fun MemoryContextLoader.loadHighConfidenceTags(driverUUID: String) = cognitiveMemoryDao.getHighConfidenceTags(driverUUID, 0.7)
