/*
 * Emits a running fold of the source with no seed: the first value passes through unchanged, and
 * later values are accumulated.
 */
package flow.scan

import androidx.paging.FlowExtKt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun scanFlow(
    collector: FlowCollector<Any?>,
    source: Flow<*>,
    accumulator: suspend (Any?, Any?) -> Any?
) {
    val state: Ref.ObjectRef<Any?> = Ref.ObjectRef()
    // Sentinel marking that no value has been received yet
    state.element = FlowExtKt.a
    // An empty source emits nothing.
    source.collect(ScanCollector(state, accumulator, collector))
}
