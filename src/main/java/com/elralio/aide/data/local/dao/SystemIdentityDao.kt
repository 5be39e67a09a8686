/*
 * Suspending access to the stored system identity: two insert variants, a read that may return
 * null, and a row count.
 */
package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.SystemIdentity

interface SystemIdentityDao {

    suspend fun insertOrIgnore(identity: SystemIdentity)

    suspend fun insertOrReplace(identity: SystemIdentity)

    suspend fun getIdentity(): SystemIdentity?

    suspend fun getCount(): Int
}
