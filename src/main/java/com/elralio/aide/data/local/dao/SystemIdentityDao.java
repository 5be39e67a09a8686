/*
 * Declares two insert variants for SystemIdentity, a fetch of one identity and a count, each
 * taking a Continuation typed by its result and returning Object.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.SystemIdentity;

import q7.Unit;

import u7.Continuation;

public interface SystemIdentityDao {

    Object insertOrIgnore(SystemIdentity systemIdentity, Continuation<? super Unit> continuation);

    Object insertOrReplace(SystemIdentity systemIdentity, Continuation<? super Unit> continuation);

    Object getIdentity(Continuation<? super SystemIdentity> continuation);

    Object getCount(Continuation<? super Integer> continuation);
}
