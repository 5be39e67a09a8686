package com.elralio.aide.ui.auth

/**
 * 网络图片获取协程调用
 */
internal suspend fun avatarFetchCoroutine(activity: InfoCollectionActivity, avatarUrl: String) =
    activity.loadNetworkAvatar(avatarUrl)
