/*
 * Coordinates one voice exchange. processCommand hands the orchestrator itself and the text to
 * VoiceInputProcessor. dispatchSkill picks a handler by name and falls back to "UNKNOWN".
 * saveConversation encrypts and stores the exchange, and shouldUseOfflineAsr chooses degradation
 * from config and cost limits. The skills map is shared by dispatch and persistence, so its keys
 * act both as intent names and as the source of the stored skill class name.
 */
package com.elralio.aide.service.voice

import android.util.Log
import com.elralio.aide.data.local.dao.ConversationDao
import com.elralio.aide.data.model.Conversation
import com.elralio.aide.service.memory.DriverUuidStore
import costcontrol.CostControlService
import app.core.AesGcmEncryptor

/**
 * 语音指挥部
 * 串联所有语音技能的入口
 */
class VoiceOrchestrator(
    private val voicePortal: VoicePortal,
    private val cloudAsrService: CloudAsrService,
    private val offlineAsrService: OfflineAsrService,
    private val cloudTtsService: CloudTtsService,
    private val offlineTtsService: OfflineTtsService,
    internal val intentRouter: IntentRouter,
    internal val capabilityWhitelist: SystemCapabilityWhitelist,
    internal val safetyFilter: SafetyFilter,
    internal val memoryBridge: MemoryBridge,
    internal val dialogStateManager: DialogStateManager,
    private val conversationDao: ConversationDao,
    private val driverUUIDProvider: DriverUuidStore,
    private val costControlService: CostControlService,
    private val cloudConfigManager: CloudConfigManager,
    private val skills: Map<String, @JvmSuppressWildcards AsyncRequestHandler>
) {
    companion object {
        private const val TAG = "VoiceOrchestrator"
    }

    /**
     * 处理一次语音指令：意图识别 → 白名单 → 多轮 → 技能 → 过滤与个性化 → 保存
     */
    suspend fun processCommand(asrText: String): String = VoiceInputProcessor(this, asrText).process()

    /**
     * 处理技能请求
     */
    suspend fun dispatchSkill(skill: String, params: Map<String, Any>): SkillResponse {
        // Skill keys must match exactly. A missing key falls back to the handler registered under
        // "UNKNOWN", and if that is also absent a fixed reply is returned.
        val handler = skills[skill]
        return if (handler != null) {
            Log.d(TAG, "执行技能: ${handler::class.simpleName}")
            handler.process(params)
        } else {
            Log.w(TAG, "未找到技能实现: $skill，使用FallbackSkill")
            skills["UNKNOWN"]?.process(params) ?: SkillResponse("我还不支持该功能。")
        }
    }

    /**
     * 保存对话记录（加密存储，使用DriverUuidStore获取driverUuid）
     */
    suspend fun saveConversation(
        userText: String,
        intent: String,
        params: Map<String, Any?>,
        responseText: String
    ) {
        // Any failure, whether in encryption, the uuid lookup or the DAO insert, is logged and
        // swallowed. Callers never see a save error and the record is simply not stored.
        try {
            val driverUuid = driverUUIDProvider.getDriverUuid()
            val timestamp = System.currentTimeMillis()

            // The three fields are encrypted separately. Params are serialized with Map.toString,
            // so what is stored is the map's default string rendering.
            val encryptedUserText = AesGcmEncryptor.encrypt(userText)
            val encryptedParams = AesGcmEncryptor.encrypt(params.toString())
            val encryptedResponse = AesGcmEncryptor.encrypt(responseText)

            // The stored skill type is the handler's simple class name, or "" when no handler is
            // registered for the intent. The UNKNOWN fallback is not consulted here.
            val skillType = skills[intent]?.let { it.javaClass.simpleName } ?: ""

            // expireAt is 90 days after timestamp: 90 × 86,400,000 = 7,776,000,000 ms. The 90L
            // keeps the product in Long arithmetic.
            val conversation = Conversation(
                driverUuid = driverUuid,
                userText = encryptedUserText,
                intent = intent,
                intentParams = encryptedParams,
                responseText = encryptedResponse,
                timestamp = timestamp,
                expireAt = timestamp + 90L * 24 * 60 * 60 * 1000L,
                isMultiRound = dialogStateManager.getIsMultiRound(),
                skillType = skillType
            )
            conversationDao.insert(conversation)
            Log.d(TAG, "对话记录已保存(加密): intent=$intent")
        } catch (e: Exception) {
            Log.e(TAG, "保存对话记录失败", e)
        }
    }

    /**
     * 判断是否应该使用离线ASR（不可用/未配置/成本超限时降级）
     */
    fun shouldUseOfflineAsr(): Boolean {
        // Offline ASR is chosen when any one holds: the config is not configured, the provider is
        // MOCK, or the "asr" cost budget is unavailable. The first two are the same conditions
        // under which finishAndRecognize returns its mock result.
        val config = cloudConfigManager.getCurrentConfig()
        return !config.isConfigured
            || config.serviceProvider == ServiceProvider.MOCK
            || !costControlService.isAvailable("asr")
    }
}

/**
 * 对话记录：编排器的字段名对应到 Conversation 实体（driverUUID、userUtterance、slots、systemResponse、
 * isMultiTurn、skillName）。
 */
private fun Conversation(
    driverUuid: String,
    userText: String,
    intent: String,
    intentParams: String,
    responseText: String,
    timestamp: Long,
    expireAt: Long,
    isMultiRound: Boolean,
    skillType: String
): Conversation = Conversation(
    driverUUID = driverUuid,
    userUtterance = userText,
    intent = intent,
    slots = intentParams,
    systemResponse = responseText,
    timestamp = timestamp,
    expireAt = expireAt,
    isMultiTurn = isMultiRound,
    skillName = skillType
)
