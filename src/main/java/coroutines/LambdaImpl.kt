package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for suspend lambdas: reports the lambda's arity and, while it has no
 * completion, renders itself as a lambda in [toString].
 */
internal abstract class LambdaImpl : ContextContinuation, FunctionBase<Any?> {

    /**
     * Arity is the number of parameters the lambda takes.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(completion) {
        this.arity = arity
    }

    override val arity: Int

    override fun toString(): String =
        if (completion == null)
            /**
             * Without a completion this is still the bare lambda, so it renders as a lambda
             * signature.
             */
            Reflection.renderLambdaToString(this)
        else
            super.toString()

}
