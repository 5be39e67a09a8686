/*
 * Wraps a CognitiveMemoryDao passed to the constructor and keeps it in a private final field.
 */
package com.elralio.aide.data.repository;

import com.elralio.aide.data.local.dao.CognitiveMemoryDao;

public final class CognitiveMemoryRepository {
    private final CognitiveMemoryDao cognitiveMemoryDao;

    public CognitiveMemoryRepository(CognitiveMemoryDao cognitiveMemoryDao) {
        this.cognitiveMemoryDao = cognitiveMemoryDao;
    }
}
