/*
 * Restores a saved draft into the edit screen unless the fragment reports it as already restored.
 * The text goes into the content field. Each stored image path is kept raw in imageUrls, while the
 * shown image uses an address rewritten when it lacks the serving prefix.
 */
package com.elralio.aide.ui.feedback

import com.elralio.aide.data.model.FeedbackDraft
import com.elralio.aide.data.remote.BackendHost

class DraftRestorer(
    private val thisFragment: FeedbackEditFragment
) {
    suspend fun restore() {
        val draft: FeedbackDraft? = thisFragment.viewModel.loadDraft()
        // The flag is set before anything is filled in, so a repeated call adds no duplicate
        // images.
        if (draft != null && !thisFragment.isDraftRestored()) {
            thisFragment.markDraftRestored()
            thisFragment.requireBinding().etContent.setText(draft.content)
            val rawPaths = draft.imageLocalPaths
            if (!rawPaths.isNullOrEmpty()) {
                rawPaths.split(",").filter { it.isNotBlank() }.forEach { path ->
                    thisFragment.imageUrls.add(path)
                    var url = path
                    // Stored paths without the file-serving prefix are rewritten to the serving endpoint.
                    if (!url.contains("/api/v1/file/serve/")) {
                        url = url.replace("https://app.example/", BackendHost.resolve("https://app.example/api/v1/file/serve/"))
                        url = url.replace("http://app.example/", BackendHost.resolve("https://app.example/api/v1/file/serve/"))
                    }
                    thisFragment.addImageView(null, url, path)
                }
            }
        }
    }
}
