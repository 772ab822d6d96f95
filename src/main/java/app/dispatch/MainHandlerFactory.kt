package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper

object MainHandlerFactory {

  /**
   * Dispatcher on the main looper, or null if it could not be created.
   */
  private val dispatcher : BaseDispatcher? = try {
    // Any failure while creating the handler leaves this null instead of failing the object's
    // initialisation.
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null)
  } catch (e : Throwable) {
    null
  }

  @JvmStatic
  fun createHandler(looper : Looper, async : Boolean) : Handler {
    if (async && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
      if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return createAsyncMethod.invoke(null, looper) as Handler
      }
      try {
        // Older versions use the hidden (Looper, Callback, boolean) constructor; if it is absent,
        // a plain synchronous handler is returned.
        val constructor =
          Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        return constructor.newInstance(looper, null, true)
      } catch (e : NoSuchMethodException) {
        // Hidden async constructor missing; fall back to a plain handler.
      }
    }
    return Handler(looper)
  }
}
