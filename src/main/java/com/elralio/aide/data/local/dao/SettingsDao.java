/*
 * Declares settings read as a String by key and written as Settings objects; the two reads return
 * directly, while the write and the delete take a Continuation.
 */
package com.elralio.aide.data.local.dao;

import com.elralio.aide.data.model.Settings;

import java.util.List;

import q7.Unit;

import u7.Continuation;

public interface SettingsDao {

    String getSetting(String key);

    Object setSetting(Settings settings, Continuation<? super Unit> continuation);

    List<Settings> getAllSettings();

    Object deleteSetting(String key, Continuation<? super Unit> continuation);
}
