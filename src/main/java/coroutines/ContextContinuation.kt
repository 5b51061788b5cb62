/*
 * A continuation base that keeps its coroutine context, either passed in or taken from the
 * completion, and hands its intercepted continuation back to the interceptor on release.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient

internal abstract class ContextContinuation : BaseContinuation {
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    /**
     * A null completion stores a null context, so reading context then throws.
     */
    constructor(completion: Continuation<Any?>?) : super(completion) {
        _context = completion?.context
    }

    private val _context: CoroutineContext?

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    var intercepted: Continuation<Any?>? = null

    // hands the intercepted continuation back to the context's interceptor and marks it released
    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when interception never ran or returned this object.
        if (intercepted != null && intercepted !== this) {
            _context!![ContinuationInterceptor]!!
                    .releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }

}
