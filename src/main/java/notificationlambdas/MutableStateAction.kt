package notificationlambdas

import androidx.compose.runtime.MutableState

/** Sets a Compose visibility [state]; kind 3 hides (false), as a small dialog's preview closes. */
class MutableStateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = kind != 3
    }
}
