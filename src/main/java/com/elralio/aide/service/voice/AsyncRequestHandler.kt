package com.elralio.aide.service.voice

/**
 * 异步请求处理器接口
 * 
 * 支持协程异步处理
 */
interface AsyncRequestHandler {
    /**
     * 处理请求的异步方法
     * 
     * @param requestBody 请求体参数
     * @return 处理结果
     */
    suspend fun process(requestBody: Map<String, Any>): SkillResponse
}
