package com.elralio.aide.service.ai;

import com.elralio.aide.data.model.Platform;

import java.util.List;
import java.util.Map;

import q7.f_2;

import r7.c0_2;

public final class PlatformKeywordIndex {
    /**
     * A keyword may be listed under several platforms. For example, 安全分 appears under both DIDI
     * and T3.
     */
    private final Map<Platform, List<String>> platformKeywords = c0_2.w(new f_2[]{new f_2(Platform.DIDI, r2.c_2.v(new String[]{"服务分", "口碑值", "冲单奖", "高峰溢价", "调度费", "安全分"})), new f_2(Platform.GAODE, r2.c_2.v(new String[]{"聚合单", "多平台接单", "服务评级", "高峰奖励"})), new f_2(Platform.T3, r2.c_2.v(new String[]{"品质分", "安全分", "冲单奖励", "新司机保护"}))});
}
