package app.actions

import org.walletconnect.Session

/** Calls that report a failure: 12 tells session callback [target] of error [argument]. */
class MessageActionLambda(val target: Any, val argument: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as Session.Callback).onStatus(Session.Status.Error(argument as Throwable))
    }
}
