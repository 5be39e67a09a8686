package com.elralio.aide.data.remote

/**
 * 补救响应 DTO
 *
 *   orderId 对应请求的 orderId
 *   pageType 补救后的页面类型
 *   extractedFields 提取到的字段
 *   warningTags 警告标签，默认为空
 *   isEstimate 是否为估算值，默认 false
 *   status 处理状态
 */
data class RemediateResponse(
    val orderId: String,
    val pageType: String,
    val extractedFields: ParsedOrderFieldsDto,
    val warningTags: List<String> = emptyList(),
    val isEstimate: Boolean = false,
    val status: String
)
