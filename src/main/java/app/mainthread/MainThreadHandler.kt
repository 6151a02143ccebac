/*
 * Builds a Handler whose messages are posted as asynchronous where the platform allows it, so they
 * are not held behind message-queue synchronization barriers. On startup the companion also wraps
 * such a handler for the main looper as a coroutine dispatcher, leaving the field null if creation
 * throws.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class MainThreadHandler {
  companion object {
    @Volatile private var choreographer: Choreographer? = null
    /**
     * runCatching turns any reflection or construction failure into null instead of failing class
     * initialization.
     */
    private val wrapper: HandlerDispatcher? = runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    // Creates an asynchronous handler for the looper where the platform offers one, else a plain handler
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        return Handler(looper)
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On API 28 and up, the public static createAsync factory is looked up and called
        // reflectively.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
      }

      val constructor =
              try {
                // Between API 16 and 27, the async flag is only reachable through this non-public
                // three-argument constructor; if it is absent, a plain handler is returned.
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
              } catch (e: NoSuchMethodException) {
                return Handler(looper)
              }

      // A null callback and true as the async flag.
      return constructor.newInstance(looper, null, true)
    }
  }
}
