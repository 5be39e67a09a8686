/*
 * When invoked, removes the given job from the fragment's persistJobs, matching the shape of a job
 * completion callback.
 */
package com.elralio.aide.ui.order

import kotlinx.coroutines.Job

internal class JobCompletionHandler(
    private val fragment: OrderRecognitionFragment,
    private val job: Job
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fragment.persistJobs.remove(job)
    }
}
