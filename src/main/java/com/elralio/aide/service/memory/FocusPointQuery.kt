/*
 * Reads the driver's stored values under the focus_point tag from the cognitive memory DAO.
 */
package com.elralio.aide.service.memory

/**
 * 关注点查询协程
 *
 * 查询司机 "focus_point" 标签的取值列表。
 */
class FocusPointQuery(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun query(): List<String?> {
        return repository.cognitiveMemoryDao.getTagValues(driverUUID, "focus_point")
    }
}
