package flow.scan

import androidx.paging.FlowExtKt
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Passes the first value through unchanged while the state still holds the sentinel,
// then emits the running accumulation of every later value.
class ScanCollector(
    val state: Ref.ObjectRef<Any?>,
    val accumulator: suspend (Any?, Any?) -> Any?,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Identity check against the sentinel: the first value replaces it as is. With addition,
        // values 1, 2, 3 emit 1, 3, 6.
        state.element = if (state.element === FlowExtKt.a) value
        else accumulator.invoke(state.element, value)
        // Emits the stored state, not the raw value.
        downstream.emit(state.element)
    }
}
