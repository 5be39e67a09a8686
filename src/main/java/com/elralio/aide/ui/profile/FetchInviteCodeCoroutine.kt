package com.elralio.aide.ui.profile

/** 委托分享面板的伴生对象加载分享所需的数据。 */
suspend fun InviteFragment.fetchInviteCode() =
        SharePosterDialog.fetchLatestOrderStats(apiService, marginLoader, null)
