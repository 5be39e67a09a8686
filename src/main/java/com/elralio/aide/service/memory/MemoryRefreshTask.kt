/*
 * Runs a refresh by returning the repository's pricing-settings read.
 */
package com.elralio.aide.service.memory

class MemoryRefreshTask(private val repository: MemoryContextRepository, private val driverUUID: String) {

    suspend fun run() = repository.readPricingSettings()
}
