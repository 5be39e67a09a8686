/*
 * Reads a driver's high-confidence tags through cognitiveMemoryDao, always passing the fixed
 * second argument 0.7.
 */
package com.elralio.aide.service.memory

suspend fun MemoryContextRepository.loadHighConfidenceTags(driverUUID: String) = cognitiveMemoryDao.getHighConfidenceTags(driverUUID, 0.7)
