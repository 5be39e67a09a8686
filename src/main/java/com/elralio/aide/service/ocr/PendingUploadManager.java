/*
 * Keeps failed uploads as JSON lists in the app's private files directory and later hands them to
 * retry tasks. Batch records live in pending_batch_uploads.json. addPendingBatch rewrites that
 * file with the loaded list plus one record. removePendingBatch rewrites it without the matching
 * uuid and deletes that uuid's screenshot folder. Single records are read from
 * pending_uploads.json. The retry methods load a list and, if it is non-empty, launch a task on a
 * shared IO coroutine scope. Errors are logged and swallowed, so callers get an empty list or
 * nothing.
 */
package com.elralio.aide.service.ocr;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.elralio.aide.data.remote.ApiService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 暂存上传管理类
 * 保存上传失败的暂存记录，并在之后重试上传
 */
public final class PendingUploadManager {
    
    private static final String TAG = "PendingUploadManager";
    public static final PendingUploadManager INSTANCE = new PendingUploadManager();
    /**
     * SupervisorJob keeps one failing retry coroutine from cancelling the scope or its sibling
     * tasks.
     */
    private static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    
    private static final Gson gson = new Gson();

    /**
     * 添加一条批次暂存记录
     */
    public static void addPendingBatch(Context context, PendingBatchUploadRecord record) {
        // The whole file is rewritten from the loaded list plus the new record. A failed load
        // returns an empty list, so an unreadable file ends up holding only this record.
        try {
            File file = getPendingBatchFile(context);
            ArrayList records = new ArrayList(loadPendingBatches(context));
            records.add(record);
            String json = gson.toJson(records);
            kotlin.io.FilesKt.writeText(file, json, kotlin.text.Charsets.UTF_8);
            Log.d("PendingUploadManager", "批次暂存记录已添加: uuid=" + record.getUuid() + ", imageCount=" + record.getImagePaths().size());
        } catch (Exception e) {
            Log.w("PendingUploadManager", "添加批次暂存记录失败: " + e.getMessage());
        }
    }

    /**
     * 获取批次暂存文件，不存在则创建
     */
    public static File getPendingBatchFile(Context context) throws IOException {
        // The file is created empty on first use. For empty text Gson returns null, which
        // loadPendingBatches maps to an empty list.
        File file = new File(context.getFilesDir(), "pending_batch_uploads.json");
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 加载所有暂存的批次上传记录
     */
    public static List loadPendingBatches(Context context) {
        try {
            File file = getPendingBatchFile(context);
            if (!file.exists()) return kotlin.collections.CollectionsKt.emptyList();
            // removePendingBatch casts each element to PendingBatchUploadRecord, so this type must
            // make Gson build that class.
            Type type = new PendingBatchUploadRecordListType().getType();
            List list = gson.fromJson(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8), type);
            return list != null ? list : kotlin.collections.CollectionsKt.emptyList();
        } catch (Exception e) {
            Log.w("PendingUploadManager", "加载批次暂存记录失败: " + e.getMessage());
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }

    /**
     * 加载所有暂存记录
     */
    public static List loadPendingUploads(Context context) {
        try {
            // This path is built inline rather than through a getter. It too creates a missing
            // file, so the first call returns an empty list.
            File file = new File(context.getFilesDir(), "pending_uploads.json");
            if (!file.exists()) {
                file.createNewFile();
            }
            if (!file.exists()) return kotlin.collections.CollectionsKt.emptyList();

            Type type = new ListTypeToken().getType();
            List list = gson.fromJson(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8), type);
            return list != null ? list : kotlin.collections.CollectionsKt.emptyList();
        } catch (Exception e) {
            Log.w("PendingUploadManager", "加载暂存记录失败: " + e.getMessage());
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }

    /**
     * 移除指定的批次暂存记录
     */
    public static void removePendingBatch(Context context, String uuid) {
        try {
            // Every record carrying this uuid is dropped. A failed load yields an empty list,
            // which then rewrites the file as [].
            List records = loadPendingBatches(context);
            ArrayList newRecords = new ArrayList();
            for (Object element : records) {
                PendingBatchUploadRecord record = (PendingBatchUploadRecord) element;
                if (!Objects.equals(record.getUuid(), uuid)) {
                    newRecords.add(element);
                }
            }
            
            File file = getPendingBatchFile(context);
            String json = gson.toJson(newRecords);
            kotlin.io.FilesKt.writeText(file, json, kotlin.text.Charsets.UTF_8);
            
            // 删除对应的截图文件
            File screenshotsDir = new File(context.getFilesDir(), "failed_screenshots_batch/" + uuid);
            if (screenshotsDir.exists()) {
                kotlin.io.FilesKt.deleteRecursively(screenshotsDir);
            }
            
            Log.d("PendingUploadManager", "批次暂存记录已清除: uuid=" + uuid);
        } catch (Exception e) {
            Log.w("PendingUploadManager", "清除批次暂存记录失败: " + e.getMessage());
        }
    }

    /**
     * 重试所有批次暂存上传记录
     */
    public static void retryPendingBatches(Context context, ApiService apiService) {
        List pending = loadPendingBatches(context);
        // Returns without launching when nothing is stored, which includes the case where loading
        // failed.
        if (pending.isEmpty()) return;
        
        Log.d("PendingUploadManager", "批次启动重试: 共" + pending.size() + "条批次暂存记录");
        PendingUploadRetryTask task = new PendingUploadRetryTask(pending, context, apiService);
        // The launch is fire-and-forget: the returned Job is discarded, and this method returns
        // before any upload runs.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> task.run(c));
    }

    /**
     * 重试所有暂存上传记录
     */
    public static void retryPendingUploads(Context context, ApiService apiService) {
        List pending = loadPendingUploads(context);
        if (pending.isEmpty()) return;

        Log.d("PendingUploadManager", "启动重试: 共" + pending.size() + "条暂存记录");
        BatchRetryUploadTask task = new BatchRetryUploadTask(pending, context, apiService);
        // Same launch pattern as for batches, here for single records from pending_uploads.json.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> task.run(c));
    }

}
