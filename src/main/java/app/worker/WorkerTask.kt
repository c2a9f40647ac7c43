/*
 * Runs one job, chosen by kind, when call() is invoked. Each branch casts target to a different
 * type, so a target that doesn't match its kind makes call() throw ClassCastException. Kind 0 runs
 * a TaskState, 1 wraps a JS reply proxy, 2 turns a view into Base64 JPEG text, 3 releases a
 * PlaybackController under its lock, and any kind above 5 closes a client session and then throws.
 */
package app.worker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import androidx.media3.exoplayer.b_2
import app.playback.PlaybackController
import app.service.ChannelUtils
import app.service.ClientStub
import app.service.ResultHolder
import app.service.ServiceCallback
import app.webkit.ReplyProxyResult
import com.google.android.gms.internal.measurement.u4_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class WorkerTask(val target:Any?, val kind:Int) :  Callable<Any?> {

    /**
     * callback and name are discarded; kind 6 sends call() to the closing branch.
     */
    constructor(stub: ClientStub?, callback: ServiceCallback?, name: String?) : this(stub, 6)

    // The view is held weakly so a pending capture does not keep it alive
    constructor(rootView: View) : this(WeakReference(rootView), 2)

    @Throws(IOException::class)
    override  fun call():Any? {
        when(kind){
            0->{
                var task = target as TaskState
                task.started.set(true)
                try {
                    // The background priority applies to the current thread and stays on it after
                    // run() returns.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    task.task.run()
                    Binder.flushPendingCommands()
                } catch (t: Throwable) {
                    task.failed.set(true)
                    throw t
                } finally {
                    // Runs after success and after failure, once failed has been set.
                    task.finish(null)
                }
            }
            1->{
                var task = target as JsReplyProxyBoundaryInterface
                return ReplyProxyResult().apply {
                    boundary = task
                }
            }
            2->{
               var task = target as WeakReference<View>
                return task?.get()?.run {
                    // A collected view gives "" through the elvis below, and a zero-sized one
                    // gives "" here. Otherwise RGB_565 takes 2 bytes per pixel (a 1080x1920 view
                    // is 4,147,200 bytes), and JPEG quality 10 keeps the Base64 string short.
                    if (width == 0 || height == 0) "" else Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply { draw(Canvas(this)) }.let{ ByteArrayOutputStream().apply { it.compress(Bitmap.CompressFormat.JPEG, 10, this)   } }.toByteArray().let{ Base64.encodeToString(it, Base64.NO_WRAP) }
            } ?: ""
            }
            3->{
                synchronized (target as PlaybackController) {
                    (target as PlaybackController).run {
                        if (player != null) {
                            release()
                            // retries is cleared only when the controller reports ready after
                            // release().
                            if (isReady()) {
                                reset()
                                retries = 0
                            }
                        }
                    }
                }
            }
            4->{
                (target as b_2).run()
            }
            5->{
                return (target as ResultHolder).let { u4_2(it.result) }
            }
            else->{
                // This branch always throws after closing the session, so it never returns a
                // value.
                return (target as ClientStub).run {
                    holder.ensureConnected()
                    var channel = holder.session
                    ChannelUtils.verifySession(channel)
                    channel.close()
                    throw IllegalStateException("Unexpected call on client side")
                }
            }
        }
        return null
    }
}
