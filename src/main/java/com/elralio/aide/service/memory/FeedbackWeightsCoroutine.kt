/*
 * Reads a driver's feedback weights through cognitiveMemoryDao, always passing the fixed second
 * argument "reminder".
 */
package com.elralio.aide.service.memory

suspend fun MemoryContextRepository.loadFeedbackWeights(driverUUID: String) = cognitiveMemoryDao.getFeedbackWeights(driverUUID, "reminder")
