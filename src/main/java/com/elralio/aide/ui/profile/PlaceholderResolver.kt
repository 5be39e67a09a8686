package com.elralio.aide.ui.profile

/**
 * Meant for Regex.replace, where group 1 of each match is the key.
 */
class PlaceholderResolver(private val values: Map<String, String>) : (MatchResult) -> String {
    // {key} → values[key]；values 没有该 key 时原样返回整段匹配
    override fun invoke(m: MatchResult): String = values[m.groupValues[1]] ?: m.value
}
