package com.elralio.aide.service.memory

/**
 * Reads a driver's permanent tags through cognitiveMemoryDao, keyed only by driverUUID.
 */
suspend fun MemoryContextRepository.fetchPermanentTags(driverUUID: String) = cognitiveMemoryDao.getPermanentTags(driverUUID)
