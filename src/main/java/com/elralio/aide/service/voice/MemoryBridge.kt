/*
 * Turns voice interactions into CognitiveMemory rows and reads those rows back as a DriverProfile.
 * loadPreferenceSummary asks the DAO for the current driver's tags at a 0.7 confidence cutoff and
 * folds them into a name, two flags and two lists. personalizeName reuses that summary to swap the
 * default address in reply text. recordPreference writes keyword-matched tags for
 * EXPRESS_PREFERENCE and a fixed feedback tag for THANKS, all keyed by the UUID from
 * DriverUuidStore. The two private factories at the bottom map named arguments onto the model
 * constructors.
 */
package com.elralio.aide.service.voice

import android.util.Log
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.model.CognitiveMemory
import com.elralio.aide.service.memory.DriverUuidStore

/**
 * 语音→认知记忆桥接器
 *
 * 从语音交互中提取偏好并更新CognitiveMemory。
 */
class MemoryBridge(
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val driverUUIDProvider: DriverUuidStore,
) {

    companion object {
        private const val TAG = "MemoryBridge"
    }

    /**
     * 加载司机偏好摘要
     */
    suspend fun loadPreferenceSummary(): DriverProfile {
        val driverUuid = driverUUIDProvider.getDriverUuid()
        // 0.7 is passed as the cutoff. Records written by recordPreference carry 0.9 for
        // preferences and 0.6 for thanks.
        val tags = cognitiveMemoryDao.getHighConfidenceTags(driverUuid, 0.7)

        // If several driver_name tags come back, the first in DAO order wins. With none, the name
        // stays 师傅, which makes personalizeName leave text unchanged.
        val name = tags.firstOrNull { it.tagKey == "driver_name" }?.tagValue ?: "师傅"

        // The flags test only that the tag key is present, not its tagValue, so a
        // hates_night_shift tag with any value sets prefersLowFareAtNight.
        val prefersLowFareAtNight = tags.any { it.tagKey == "hates_night_shift" }
        val prefersHigherSlowArea = tags.any { it.tagKey == "hates_airport" }

        // The lists are selected by tagType rather than tagKey, keep DAO order and may hold
        // duplicates. Tags written here as voice_preference never land in them.
        val preferredPlatforms = tags
            .filter { it.tagType == "platform_preference" }
            .map { it.tagValue }

        val preferredAreas = tags
            .filter { it.tagType == "area_preference" }
            .map { it.tagValue }

        return DriverProfile(
            name = name,
            prefersLowFareAtNight = prefersLowFareAtNight,
            prefersHigherSlowArea = prefersHigherSlowArea,
            preferredPlatforms = preferredPlatforms,
            preferredAreas = preferredAreas,
        )
    }

    /**
     * 将文本中的“师傅”替换为司机的称呼
     */
    suspend fun personalizeName(name: String): String {
        // Each call runs a fresh DAO query, and nothing is cached between calls.
        val summary = loadPreferenceSummary()
        // Every occurrence is replaced. For example, with a driver_name of 老王, "师傅您好，师傅辛苦" becomes
        // "老王您好，老王辛苦".
        return name.replace("师傅", summary.name)
    }

    /**
     * 记录语音偏好到CognitiveMemory
     */
    suspend fun recordPreference(utterance: String, intent: String) {
        val driverUuid = driverUUIDProvider.getDriverUuid()
        // One timestamp fills the first-seen, last-seen and modified fields, so a new record
        // starts with all three equal.
        val now = System.currentTimeMillis()

        // EXPRESS_PREFERENCE 意图 → 提取偏好
        if (intent == "EXPRESS_PREFERENCE") {
            // Branches are checked in order, so negative phrasings are caught before the
            // likes_airport test: "我不喜欢机场" contains both 喜欢 and 机场 yet maps to hates_airport. An
            // utterance matching none, such as "喜欢白天", yields null, and nothing is written.
            val tagKey = when {
                utterance.contains("不喜欢晚上", false) ||
                    utterance.contains("讨厌夜里", false)
                -> "hates_night_shift"

                utterance.contains("讨厌去机场", false) ||
                    utterance.contains("不喜欢机场", false) ||
                    utterance.contains("不喜欢去机场", false)
                -> "hates_airport"

                utterance.contains("喜欢", false) &&
                    utterance.contains("机场", false)
                -> "likes_airport"

                else -> null
            }

            // Both branches give "true". Any utterance that produced a tagKey contains 喜欢 or 讨厌,
            // so tagValue is never null when tagKey is set.
            val tagValue = when {
                utterance.contains("不喜欢", false) ||
                    utterance.contains("讨厌", false)
                -> "true"

                utterance.contains("喜欢", false)
                -> "true"

                else -> null
            }

            if (tagKey != null && tagValue != null) {
                // Preferences are stored under tagType voice_preference with weight 1.5 and
                // confidence 0.9. Whether an earlier row for the same key is merged depends on
                // insertOrUpdate.
                val memory = CognitiveMemory(
                    driverUuid = driverUuid,
                    tagType = "voice_preference",
                    tagKey = tagKey,
                    tagValue = tagValue,
                    weight = 1.5,
                    confidence = 0.9,
                    firstObservedAt = now,
                    lastObservedAt = now,
                    createdAt = now,
                )
                cognitiveMemoryDao.insertOrUpdate(memory)
                Log.d(TAG, "偏好已写入认知记忆: $tagKey=$tagValue")
            }
        }

        // 用户说"谢谢"→ 正面反馈记录
        if (intent == "THANKS") {
            // Every thanks writes the same key and value with confidence 0.6, so repeated thanks
            // differ only in their timestamps.
            val memory = CognitiveMemory(
                driverUuid = driverUuid,
                tagType = "feedback",
                tagKey = "positive_feedback",
                tagValue = "voice_thanks",
                weight = 1.0,
                confidence = 0.6,
                firstObservedAt = now,
                lastObservedAt = now,
                createdAt = now,
            )
            cognitiveMemoryDao.insertOrUpdate(memory)
        }
    }
}

/**
 * 偏好摘要：hatesNightShift 记为 prefersLowFareAtNight，hatesAirport 记为 prefersHigherSlowArea。
 * 列表取 Collection，位置参数调用仍落在构造函数上。
 */
private fun DriverProfile(
    name: String,
    prefersLowFareAtNight: Boolean,
    prefersHigherSlowArea: Boolean,
    preferredPlatforms: Collection<String>,
    preferredAreas: Collection<String>,
): DriverProfile = DriverProfile(name, prefersLowFareAtNight, prefersHigherSlowArea, preferredPlatforms.toList(), preferredAreas.toList())

/**
 * 认知标签：首次/最近观察时间对应 firstSeenTime/lastSeenTime，创建时间记为 lastModifiedTime。
 */
private fun CognitiveMemory(
    driverUuid: String,
    tagType: String,
    tagKey: String,
    tagValue: String,
    weight: Double,
    confidence: Double,
    firstObservedAt: Long,
    lastObservedAt: Long,
    createdAt: Long,
): CognitiveMemory = CognitiveMemory(
    driverUUID = driverUuid,
    tagType = tagType,
    tagKey = tagKey,
    tagValue = tagValue,
    weight = weight,
    confidence = confidence,
    firstSeenTime = firstObservedAt,
    lastSeenTime = lastObservedAt,
    lastModifiedTime = createdAt
)
