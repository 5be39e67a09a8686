/*
 * Lists the intents the voice assistant may act on, each with a short Chinese capability name and
 * an example phrasing shown to the user. Declaration order matters, because allIntents returns the
 * entries in exactly this order, so moving a constant changes the order of any list built from it.
 */
package com.elralio.aide.service.voice

import kotlin.enums.EnumEntries

/**
 * 语音助手支持的意图（系统能力白名单）
 *
 * 名称与 RuleEngine 规则、技能表的键一致；不在此列的意图（如大模型给出的其他名称）一律拒绝。
 *
 * @property label 能力名称
 * @property description 用法说明
 */
enum class VoiceIntent(val label: String, val description: String) {
    CHANGE_DRIVER_STATE("切换司机状态", "说“出车”“接到乘客”“送达”“收车”切换状态"),
    QUERY_DAILY_INCOME("查询收入", "问“今天赚了多少”汇总今日订单收入与时薪"),
    QUERY_MONTHLY_REPORT("月度报告", "问“这个月提成多少”生成月度抽成简报"),
    QUERY_POINTS_LEVEL("积分等级", "问“我的积分”查询积分与等级"),
    PLATFORM_RECOMMENDATION("平台推荐", "问“开哪个平台赚得多”对比各平台收益"),
    QUERY_PLATFORM_REWARD("平台奖励", "问“滴滴有什么奖励”查询平台奖励规则"),
    ROUTE_RECOMMENDATION("路线推荐", "说“优化路线”，按您的目的与时间规划接单路线"),
    APPEAL_ASSISTANCE("申诉辅助", "说“抽成不对”帮您准备申诉材料"),
    APPEAL_FEEDBACK("申诉反馈", "说“申诉失败”分析驳回理由"),
    EXPLAIN_RULE("规则解释", "说“解释规则”用大白话讲平台计价规则"),
    QUERY_CAPABILITIES("系统能力", "问“你能做什么”列出可用功能"),
    ONBOARDING_GUIDE("新手引导", "说“教我”获取使用引导"),
    EXPRESS_PREFERENCE("表达偏好", "说“我不喜欢晚上出车”记住您的偏好"),
    QUERY_PREFERENCES("查询偏好", "问“你记得我什么”复述您的偏好"),
    DATA_GOVERNANCE("数据治理", "说“删除数据”“导出数据”前往隐私设置"),
    GREETING("问候", "说“你好”"),
    CHITCHAT("闲聊", "随便聊聊"),
    THANKS("感谢", "说“谢谢”"),
    UPLOAD_ORDER_REMINDER("上传订单提醒", "说“上传订单”提醒您截图记账"),
    /**
     * UNKNOWN is declared last, so allIntents lists it after every real capability; a constant
     * added below it would change that.
     */
    UNKNOWN("未识别", "没听懂时给出可用的问法");

    companion object {
        /** 白名单中的全部意图，按声明顺序 */
        @JvmStatic
        fun allIntents(): EnumEntries<VoiceIntent> = entries
    }
}
