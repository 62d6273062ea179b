package flow.scan

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Folds every value into the state and emits the new state downstream.
class ScanStepCollector(
    val state: Ref.ObjectRef<Any?>,
    val accumulator: suspend (Any?, Any?) -> Any?,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // With initial 0 and addition, values 1, 2 emit 1 then 3 after the initial 0.
        state.element = accumulator.invoke(state.element, value)
        downstream.emit(state.element)
    }
}
