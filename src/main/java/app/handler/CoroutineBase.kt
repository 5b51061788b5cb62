package app.handler

import q8.d0_2
import q8.e1_2

/**
 * Abstract base of the `Handler`-backed coroutine context that `HandlerFactory` creates.
 */
public abstract class CoroutineBase : e1_2(), d0_2
