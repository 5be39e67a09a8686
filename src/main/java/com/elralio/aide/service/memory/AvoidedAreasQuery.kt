/*
 * Reads the driver's stored values under the avoided_areas tag through the repository's cognitive
 * memory DAO.
 */
package com.elralio.aide.service.memory

/**
 * 避开区域查询协程
 *
 * 查询司机 "avoided_areas" 标签的取值列表。
 */
class AvoidedAreasQuery(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun query(): List<String?> {
        return repository.cognitiveMemoryDao.getTagValues(driverUUID, "avoided_areas")
    }
}
