package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

/** Request for updating user avatar */
data class AvatarUpdateRequest(
    @SerializedName("avatarUrl") val avatarUrl: String
)
