package app.compose.lambda

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda

/** Draws ComposeSlotLambda's body [switchId] for [receiver], in a restartable group of its own. */
@Composable
fun ComposeSlot(receiver: Any, switchId: Int) {
    rememberComposableLambda(switchId, true, ComposeSlotLambda(receiver, switchId)).invoke(currentComposer, 0)
}
