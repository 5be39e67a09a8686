/*
 * Holds the CognitiveMemoryDao passed to its constructor; the class has no methods of its own, so
 * the DAO is only stored here.
 */
package com.elralio.aide.service.memory;

import com.elralio.aide.data.local.dao.CognitiveMemoryDao;

/**
 * CognitiveMemoryRepository — 认知标签数据仓库，基于 CognitiveMemoryDao
 */
public final class CognitiveMemoryRepository {

    private final CognitiveMemoryDao cognitiveMemoryDao;

    public CognitiveMemoryRepository(CognitiveMemoryDao cognitiveMemoryDao) {
        this.cognitiveMemoryDao = cognitiveMemoryDao;
    }
}
