package app.threadcontext

import kotlin.coroutines.CoroutineContext

/**
 * The previous values of n thread context elements, in the order they were updated, handed back
 * one by one on restore.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    private val values = arrayOfNulls<Any>(n)
    private var i = 0

    /**
     * addValue and next share the index i, so both may only be called in the order set by reset.
     */
    fun addValue(value: Any?) {
        values[i++] = value
    }

    fun next(): Any? = values[i++]

    /**
     * Must run between the last addValue and the first next, or next reads past the stored values.
     */
    fun reset() {
        i = 0
    }
}
