/*
 * Suspending helper that wraps the given ShareFacts in a Ready result.
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.ui.profile.Ready
import com.elralio.aide.ui.profile.ShareFacts

private suspend fun profileFacts(facts: ShareFacts) = Ready(facts)
