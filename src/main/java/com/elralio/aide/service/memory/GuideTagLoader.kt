/*
 * Returns the DAO's list of the driver's guide tag values as it is, with no filtering or defaults.
 */
package com.elralio.aide.service.memory

/**
 * 引导标签加载协程
 *
 * 查询司机 "guide" 标签的取值列表。
 */
class GuideTagLoader(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun load(): List<String> {
        return repository.cognitiveMemoryDao.getTagValues(driverUUID, "guide")
    }
}
