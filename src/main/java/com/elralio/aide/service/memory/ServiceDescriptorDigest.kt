/*
 * Hashes one fixed descriptor text with SHA-256 on each invocation and returns it as 64 lowercase
 * hex characters, computed from its UTF-8 bytes.
 */
package com.elralio.aide.service.memory

import java.security.MessageDigest

/**
 * 服务描述文本的SHA-256摘要（小写十六进制字符串）
 */
object ServiceDescriptorDigest : () -> String {

    override operator fun invoke(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest("示例网约车司机AI增收助手合规、不抢单、不爬虫、不干预平台订单识别、收益计算、空驶优化、平台比价、智能提醒".toByteArray())
        return hash.joinToString("") { "%02x".format(it) }
    }
}
