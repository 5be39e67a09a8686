/*
 * Rejects work for sessions marked abandoned, using one static map shared by every caller;
 * throwIfAbandoned throws only when the id maps to Boolean.TRUE.
 */
package app.core;

import java.util.concurrent.CancellationException;

import java.util.concurrent.ConcurrentHashMap;

public final class AbandonedSessions {
    public static final AbandonedSessions INSTANCE = new AbandonedSessions();
    private static final ConcurrentHashMap<String, Boolean> abandonedSessions = new ConcurrentHashMap<>();

    public static void throwIfAbandoned(String sessionId) {
        // A missing entry or FALSE both pass, and a null id makes ConcurrentHashMap.get throw
        // NullPointerException.
        if (!Boolean.TRUE.equals(abandonedSessions.get(sessionId))) {
            return;
        }
        String message = "会话已放弃: ".concat(sessionId);
        throw new CancellationException(message);
    }
}
