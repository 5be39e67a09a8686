package com.elralio.aide.service.voice;

import java.util.Map;

/**
 * 异步请求处理器接口
 * 
 * 支持协程异步处理
 */
public interface AsyncRequestHandler {
    /**
     * 处理请求的异步方法
     * 
     * @param requestBody 请求体参数
     * @param continuation 协程期续
     * @return 处理结果
     */
    Object process(Map requestBody, u7.e_2 continuation);
}
