package com.elralio.aide.service.memory

/**
 * 空单路线查询协程
 *
 * 当前返回空列表。
 */
class EmptyRouteQuery(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    /**
     * Repository and driverUUID are ignored, so preferredRoutes is always empty.
     */
    suspend fun query(): List<Any?> {
        return emptyList<Any?>()
    }
}
