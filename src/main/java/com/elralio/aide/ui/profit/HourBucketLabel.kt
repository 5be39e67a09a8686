package com.elralio.aide.ui.profit

/**
 * 文件功能：将时段的 slotLabel 拼接为 "{slot}点" 标签。
 */
object HourBucketLabel : (HourBucket) -> String {
    override fun invoke(bucket: HourBucket): String {
        // Appends 点, so a slotLabel of "8" gives "8点".
        return bucket.slotLabel + "\u70b9"
    }
}
