package com.elralio.aide.service.memory

/**
 * Unlike the other tag loaders, this passes no threshold or type filter.
 */
suspend fun MemoryContextLoader.fetchPermanentTags(driverUUID: String) = cognitiveMemoryDao.getPermanentTags(driverUUID)
