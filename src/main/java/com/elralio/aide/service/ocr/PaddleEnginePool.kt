package com.elralio.aide.service.ocr

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * PP-OCRv5 OCR 引擎池
 * 
 * 共享单个 PaddleOcrEngine 实例，首次获取时初始化。
 * 
 * **设计要点**：
 * - 池大小：1（共享单实例）
 * - 通过 Semaphore 控制并发，同一时刻只有一个调用者持有引擎
 * - 通过 AtomicBoolean + Mutex 保证只初始化一次
 * 
 * 调用者获取引擎后必须调用 release() 归还。
 */
class PaddleEnginePool(
    // 共享单例引擎（池大小为1时直接复用）
    private val sharedEngine: PaddleOcrEngine
) {
    companion object {
        private const val TAG = "PaddleOcrEnginePool"
        const val DEFAULT_POOL_SIZE = 1  // 单例模式，复用同一引擎实例
    }

    // 信号量协调：控制同时获取的引擎数量
    private val semaphore = Semaphore(DEFAULT_POOL_SIZE)
    /**
     * True while the single permit is held. This stops release from freeing the permit twice.
     */
    private var busy = false

    // 共享引擎是否已初始化
    private val isInitialized = AtomicBoolean(false)

    // 初始化锁
    private val initMutex = Mutex()

    private val poolLock = Any()

    /**
     * 从池中获取空闲的 PaddleOcrEngine 实例
     *
     * 返回共享单例引擎（池大小为1时复用同一实例）。
     * 调用者必须调用 release() 归还实例。
     *
     * @return PaddleOcrEngine 实例
     */
    suspend fun acquire(): PaddleOcrEngine {
        // 首次使用时初始化共享引擎
        if (!isInitialized.get()) {
            initMutex.lock()
            try {
                // Checked again under the lock, so only the first waiter runs initialize.
                if (!isInitialized.get()) {
                    val initSuccess = withContext(Dispatchers.IO) {
                        sharedEngine.initialize()
                    }
                    // On failure the flag stays false, so the next acquire tries again.
                    if (initSuccess) {
                        isInitialized.set(true)
                        Log.d(TAG, "共享单实例 PP-OCRv5 初始化完成")
                    } else {
                        Log.e(TAG, "共享单实例 PP-OCRv5 初始化失败")
                    }
                }
            } finally {
                initMutex.unlock()
            }
        }
        // 通过信号量控制并发：池大小为1，同一时刻只允许一个协程获取引擎
        semaphore.acquire()
        // The flag is set only after the permit is taken, so release never frees a permit that was
        // not acquired.
        synchronized(poolLock) { busy = true }
        return sharedEngine
    }

    /** 池中共享的单例引擎（不占用信号量） */
    fun getSharedEngine(): PaddleOcrEngine = sharedEngine

    /**
     * 将 PaddleOcrEngine 实例归还到池中
     *
     * 共享单例实例无需归还（复用同一实例），仅释放信号量允许下一个请求获取。
     *
     * @param engine 要归还的 PaddleOcrEngine 实例
     */
    fun release(engine: PaddleOcrEngine) {
        // 共享模式：只需释放信号量，引擎实例保持复用状态
        val wasBusy = synchronized(poolLock) {
            // A release with no matching acquire sees busy false and leaves the semaphore alone,
            // so there is never more than one permit.
            if (busy) { busy = false; true } else false
        }
        if (wasBusy) {
            semaphore.release()
        }
    }
}
