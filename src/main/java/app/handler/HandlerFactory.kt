package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Creates `Handler`s, asynchronous ones where requested, and on initialisation tries to set up a
 * `Dispatcher` on the main looper.
 */
public object HandlerFactory {
    /// `Choreographer` slot; nothing in this object assigns it.
    @Volatile private var choreographer: Choreographer? = null

    /**
     * Runs once, on first access to the object; runCatching swallows any failure, including
     * reflection errors from createHandler(), so initialisation never throws.
     */
    init {
        /// Main-looper `Dispatcher`, or `null` if creating it failed. The result is not kept.
        val mainDispatcher: CoroutineBase? = runCatching {
            Dispatcher(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    /**
     * Async handlers post asynchronous messages, which sync barriers do not hold back.
     */
    @JvmStatic
    public fun createHandler(looper: Looper, async: Boolean): Handler {
        // Fallback order: `createAsync` -> hidden async constructor -> plain `Handler`
        return if (!async) {
            Handler(looper)  // Standard Synchronous Handler
        } else {
            // Dynamic Capability Check: Can we request an async handler?
            when (Build.VERSION.SDK_INT >= 28) {
                // API 28+ provides a clean static factory.
                true -> {
                    // Nothing here catches reflection failures, unlike the pre-28 branch.
                    val createAsyncMethod: Method = Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    )
                    createAsyncMethod.invoke(null, looper) as Handler
                }
                // Pre-API 28, we need legacy approach.
                else -> {
                    // Only NoSuchMethodException falls back to a plain Handler; other reflection
                    // exceptions propagate.
                    try {
                        // Constructor: (Looper, Callback, boolean async)
                        val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                        // A null callback with true selects the async form of the constructor.
                        constructor.newInstance(looper, null, true)
                    } catch (e: NoSuchMethodException) {
                        // The hidden constructor is not available on this device.
                        Handler(looper)  // Fallback handler:  Not using `Handler.createAsync(Looper)`.
                    }
                }
            }
        }
    }
}
