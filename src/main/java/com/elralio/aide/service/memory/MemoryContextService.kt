/*
 * Acts as the app-facing entry point for memory: each call gets the current driver UUID from the
 * store and hands it to the query or cleanup collaborator, while the identity check works against
 * the system identity DAO and the signer. queryMemory and performDailyMaintenance read the UUID
 * afresh on every call, so no driver state is cached here. ensureSystemIdentity keeps a single
 * identity row with id 1 whose four text fields should match the signer's expected signature.
 */
package com.elralio.aide.service.memory

import android.util.Log
import com.elralio.aide.data.local.dao.SystemIdentityDao
import com.elralio.aide.data.model.SystemIdentity

/**
 * 应用级记忆上下文网关
 *
 * 通过 [queryMemory] 获取司机记忆上下文快照，
 * 通过 [performDailyMaintenance] 执行每日记忆维护，
 * 通过 [ensureSystemIdentity] 初始化并校验系统身份。
 *
 * @property queryEngine 记忆查询引擎
 * @property writeEngine 记忆写入引擎
 * @property evolutionEngine 记忆进化引擎
 * @property systemIdentityDao 系统身份 DAO
 * @property driverUUIDProvider driverUUID 提供者
 */
class MemoryContextService(
    private val queryEngine: MemoryContextRepository,
    private val writeEngine: CognitiveMemoryRepository,
    private val evolutionEngine: CognitiveMemoryCleaner,
    private val systemIdentityDao: SystemIdentityDao,
    private val driverUUIDProvider: DriverUuidStore
) {
    companion object {
        private const val TAG = "MemoryContextService"
    }

    /**
     * 查询当前司机的记忆上下文快照
     *
     * @param feature AI 功能种类（用于筛选相关联的记忆维度）
     */
    suspend fun queryMemory(feature: AiFeature): MemoryContext {
        val s: String = driverUUIDProvider.getDriverUuid()
        return queryEngine.resolveMemoryContext(feature, s)
    }

    /**
     * 执行每日记忆维护：由进化引擎处理当前司机的记忆，完成后记录日志
     * （日志中的 driverUUID 经过截断处理）。
     */
    suspend fun performDailyMaintenance() {
        val s: String = driverUUIDProvider.getDriverUuid()
        evolutionEngine.cleanupTags(s)
        // Only the first 8 characters reach the log; a shorter UUID is logged whole, since take
        // does not pad.
        val maskedUuid: String = s.take(8)
        Log.d("MemoryContextService", "每日记忆维护完成: driverUUID=" + maskedUuid + "***")
    }

    /**
     * 确保系统身份存在
     *
     * 不存在时插入初始身份；已存在时校验签名，签名不符则按原创建时间重建并覆盖。
     */
    suspend fun ensureSystemIdentity() {
        // Exceptions from the DAO or signer are logged and not rethrown, so the caller gets no
        // error signal and the stored identity may stay as it was.
        try {
            // 检查是否已存在系统身份
            val existing = systemIdentityDao.getIdentity()
            if (existing == null) {
                // 不存在则创建初始身份记录
                val currentTime = System.currentTimeMillis()
                val identity = SystemIdentity(
                    id = 1,
                    systemName = "\u601d\u6e73",
                    systemPosition = "网约车司机AI增收助手",
                    coreRules = "合规、不抢单、不爬虫、不干预平台",
                    capabilityScope = "订单识别、收益计算、空驶优化、平台比价、智能提醒",
                    createTime = currentTime
                )
                systemIdentityDao.insertOrIgnore(identity)
                Log.d(TAG, "系统身份初始化完成")
            } else {
                // 已存在则验证核心字段未被篡改
                val currentSignature = SystemPromptSigner.computeSignature(
                    existing.systemName,
                    existing.systemPosition,
                    existing.coreRules,
                    existing.capabilityScope
                )
                // The signature is recomputed from the four stored text fields and compared with
                // the signer's expected value; id and createTime do not take part in the check.
                if (currentSignature == SystemPromptSigner.getSignature()) {
                    // 签名匹配，无需处理
                } else {
                    // 签名不匹配，可能存在篡改
                    Log.w(TAG, "检测到系统身份篡改，尝试恢复")
                    // The rebuilt identity reuses the stored createTime, so recovery keeps the
                    // original creation moment while the four text fields are reset to the same
                    // values used at first creation.
                    val recovered = SystemIdentity(
                        id = 1,
                        systemName = "\u601d\u6e73",
                        systemPosition = "网约车司机AI增收助手",
                        coreRules = "合规、不抢单、不爬虫、不干预平台",
                        capabilityScope = "订单识别、收益计算、空驶优化、平台比价、智能提醒",
                        createTime = existing.createTime
                    )
                    systemIdentityDao.insertOrReplace(recovered)
                    Log.d(TAG, "系统身份已恢复")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "系统身份初始化/校验异常", e)
        }
    }
}
