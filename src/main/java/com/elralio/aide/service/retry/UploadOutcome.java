package com.elralio.aide.service.retry;

/** 上传结果。 */
public enum UploadOutcome {
    /** 完成 */
    DONE,

    /** 被拒收 */
    REJECTED,

    /** 网络异常 */
    NETWORK;
}
