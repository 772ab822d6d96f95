/*
 * Bridges a coroutine context's ThreadContextElement entries onto the current thread and back,
 * picking one of three paths from a context summary. The summary is a zero count, a single
 * element, or a count above one. updateThreadContext returns a marker, that element's own saved
 * state, or a ThreadState filled by folding over every element. restoreThreadContext must then get
 * that same return value with the same context, so it can take the matching path. The fold lambdas
 * are kept in top-level vals, so each call reuses them instead of building new ones.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private val ZERO_MARKER = ZeroMarker("ZERO")

private val COUNT_FOLD: (Any?, CoroutineContext.Element) -> Any? =
    ThreadCountFold::invoke

private val FIND_ELEMENT: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    ThreadElementFinder::invoke

private val UPDATE_FOLD: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateUpdater::invoke

private val RESTORE_FOLD: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateRestorer::invoke

internal fun updateThreadContext(
    context: CoroutineContext,
    oldState: Any?
): Any? {
    // A caller may pass a summary it already has from initContextState to skip the counting fold
    // here.
    val countOrElement = oldState ?: initContextState(context)


    return when {
        // With no thread elements there is nothing to save, so the marker alone tells restore to
        // do nothing.
        countOrElement == 0 -> ZERO_MARKER

        // Two or more elements: each element's returned state is collected in fold order in one
        // ThreadState.
        countOrElement is Int -> {
            context.fold(ThreadState(context, countOrElement), UPDATE_FOLD)
        }

        else -> {
            // A single element is stored directly as the summary, so it is updated without any
            // ThreadState.
            @Suppress("UNCHECKED_CAST")
            (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === ZERO_MARKER -> return

        oldState is ThreadState -> {
            oldState.reset()
            context.fold(oldState, RESTORE_FOLD)
        }

        else -> {
            // With exactly one element in the context, the first ThreadContextElement the fold
            // meets is the one whose state was saved.
            val element = context.fold(
                null as ThreadContextElement<*>?,
                FIND_ELEMENT
            )

            @Suppress("UNCHECKED_CAST")
            (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }
}

/**
 * Starting from 0, COUNT_FOLD only ever returns the accumulator, an element or an Int, so the
 * result is never null. For example, two elements give 0, then the first element, then 2.
 */
internal fun initContextState(context: CoroutineContext): Any = context.fold(0, COUNT_FOLD)!!

private object ThreadCountFold {

    // Counts the thread context elements; a single element is returned itself instead of a count
    operator fun invoke(
        countOrElement: Any?,
        element: CoroutineContext.Element
    ): Any? {
        if (element !is ThreadContextElement<*>) return countOrElement

        val count = countOrElement as? Int ?: 1

        return if (count == 0) element else count + 1
    }
}

private object ThreadElementFinder {

    operator fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        // Keeps the first match, so later thread elements in the fold are ignored.
        if (found != null) return found
        return element as? ThreadContextElement<*>
    }
}

private object ThreadStateUpdater {

    operator fun invoke(
        threadState: ThreadState,
        element: CoroutineContext.Element
    ): ThreadState {
        if (element is ThreadContextElement<*>) {
            threadState.addValue(element.updateThreadContext(threadState.context))
        }

        return threadState
    }
}

private object ThreadStateRestorer {

    operator fun invoke(
        accumulation: ThreadState,
        elem: CoroutineContext.Element
    ): ThreadState {
        if (elem is ThreadContextElement<*>) {
            // Both folds visit the same context in the same order, so values are taken in the
            // order the update fold added them.
            val state = accumulation.next()

            @Suppress("UNCHECKED_CAST")
            (elem as ThreadContextElement<Any?>)
                .restoreThreadContext(accumulation.context, state)
        }

        return accumulation
    }
}
