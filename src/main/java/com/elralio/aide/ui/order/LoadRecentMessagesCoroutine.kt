/*
 * Reads at most 200 recent chat messages from the DAO.
 */
package com.elralio.aide.ui.order

suspend fun OrderRecognitionFragment.loadRecentMessages() = chatMessageDao.getRecent(200)
