package com.elralio.aide.service.retry;

/** 重试阶段标签。 */
public enum RetryPhase {
    /** 上传中 */
    UPLOADING,

    /** 识别中 */
    RECOGNIZING,

    /** 退避等待中，即将重试 */
    RETRY_BACKOFF;
}
