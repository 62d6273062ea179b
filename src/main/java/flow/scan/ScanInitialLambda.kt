/*
 * Emits the seed before collecting, even when the source is empty, then each running fold; for
 * example, seed 0 summing 1 and 2 emits 0, 1, 3.
 */
package flow.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun scanInitialFlow(
    collector: FlowCollector<Any?>,
    source: Flow<*>,
    initial: Any?,
    accumulator: suspend (Any?, Any?) -> Any?
) {
    val state: Ref.ObjectRef<Any?> = Ref.ObjectRef()
    state.element = initial
    collector.emit(initial)
    source.collect(ScanStepCollector(state, accumulator, collector))
}
