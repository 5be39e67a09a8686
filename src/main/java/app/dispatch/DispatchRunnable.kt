/*
 * Packs a deferred call into a Runnable: the constructor captures three untyped values and an
 * actionId, and run() casts those values to the types the chosen branch expects before handing
 * them on. The casts happen only when run() executes. A mismatch between actionId and the captured
 * values therefore surfaces as a ClassCastException at that point, not at construction. Any
 * actionId outside 0 to 6 falls through to the last branch.
 */
package app.dispatch

import android.graphics.Rect
import android.view.View
import androidx.emoji2.text.f_2
import androidx.fragment.app.g_2
import androidx.fragment.app.h2_2
import androidx.fragment.app.h_2
import androidx.fragment.app.m_2
import androidx.fragment.app.t2_2
import androidx.fragment.app.v2_2
import androidx.room.a1_2
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import com.elralio.aide.ui.splash.SplashActivity
import kotlin.jvm.internal.r_2
import preview.PreviewAction
import work.WorkStartToken
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several deferred actions, chosen by actionId, on the three captured values.
class DispatchRunnable(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val actionId: Int,
) : Runnable {
  override fun run() {
    // actionId picks the branch. For example, 5 routes to Processor.c, while 7 or -1 both reach
    // the else branch.
    when (actionId) {
      0 -> {
        f_2.b(
          first as f_2,
          second as ChartPoint,
          third as ThreadPoolExecutor
        )
        return
      }
      1 -> {
        val awaitingContainerChanges: MutableList<t2_2> = first as MutableList<t2_2>
        val operation: t2_2 = second as t2_2
        val fragmentManager: m_2 = third as m_2
        // The call to m_2.s happens only while the operation is still in the list. remove drops
        // just one occurrence, so nothing is called once it is gone.
        if (awaitingContainerChanges.contains(operation)) {
          awaitingContainerChanges.remove(operation)
          m_2.s(operation)
        }
        return
      }
      2 -> {
        val impl: h2_2 = first as h2_2
        // The view is cast as nullable and passed unchanged, together with the rect.
        val capturedView: View? = second as View?
        val lastInEpicenterRect: Rect = third as Rect
        h2_2.g(capturedView, lastInEpicenterRect)
        return
      }
      3 -> {
        val fragment: v2_2 = first as m_2
        val totalContainer: View? = second as View?
        val animationInfo: h_2 = third as g_2
        // The transition for totalContainer is ended before a() runs on the animation info.
        fragment.n().endViewTransition(totalContainer)
        animationInfo.a()
        return
      }
      4 -> {
        val db = first as a1_2
        val sql = second as String
        val inputArguments: List<Any?> = third as List<Any?>
        throw NullPointerException()
      }
      5 -> {
        val processor: Processor = first as Processor
        val workStartToken: WorkStartToken = second as WorkStartToken
        // The wrapper is cast as nullable, so a null third value reaches Processor.c as null
        // instead of failing the cast.
        val wrapper: WorkerWrapper? = third as WorkerWrapper?
        Processor.c(processor, workStartToken, wrapper)
        return
      }
      6 -> {
        val future: SettableFuture<*> = first as SettableFuture<*>
        val workManagerImpl: WorkManagerImpl =
          second as WorkManagerImpl
        val request: WorkRequest =
          third as WorkRequest
        // All three captured values go to WorkerUpdater.b in their constructor order.
        WorkerUpdater.b(future, workManagerImpl, request)
        return
      }
      else -> {
        val videoEndedStarted = first as r_2
        val activity = second as SplashActivity
        val action = third as PreviewAction
        // The default branch passes its three values in the same order they were captured.
        SplashActivity.stopVideoAndNavigate(videoEndedStarted, activity, action)
      }
    }
  }
}
