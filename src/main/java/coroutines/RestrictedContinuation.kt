package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for coroutines with restricted suspension, which must run in [EmptyCoroutineContext].
 */
internal abstract class RestrictedContinuation(completion: Continuation<Any?>?) : BaseContinuation(completion) {

    init {
        // A null completion is accepted; any other completion must carry an empty context.
        require(completion == null || completion.context == EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    /**
     * Always empty, whatever the completion's context.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

}
