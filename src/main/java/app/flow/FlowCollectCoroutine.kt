/*
 * Builds the sequence lazily, so nothing, including creating the FlowIterator, runs until a
 * consumer starts iterating.
 */
package app.flow

import app.ui.MiningBar

// Сначала сам элемент, затем всё, что отдаёт итератор по нему.
fun FlowCollectCoroutine(scope: MiningBar): Sequence<Any> = sequence {
    yield(scope)
    yieldAll(FlowIterator(TruncateFunction(0, scope)))
}
