package com.elralio.aide.data.remote.request

/** 费用文本解析请求体 */
data class FeeTextParseRequest(
    val pages: List<FeeTextPageInput>,
)
