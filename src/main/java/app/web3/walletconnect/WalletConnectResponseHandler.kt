/*
 * Passes a WalletConnect method-call response to one of two consumers, after checking that it
 * answers the request id this handler was built with. A mismatched id is reported as a rejected
 * session. A matching response that carries an error forwards that error's message. Otherwise the
 * result's string form goes to successConsumer.
 */
package app.web3.walletconnect

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import org.walletconnect.Session

class WalletConnectResponseHandler(val connector: WalletConnectConnector, val requestId: Long, val successConsumer: MNConsumer<String>, val errorConsumer: MNConsumer<CommandError>) : Function1<Session.MethodCall.Response, Unit>{

    override fun invoke(response: Session.MethodCall.Response) {
        if (requestId != response.id) {
            // Both error paths use GENERIC_SERVER_ERROR. The rejection text is resolved with the
            // connector's context.
            val error = CommandError(ErrorCode.GENERIC_SERVER_ERROR, MNString.fromStringRes(R.string.wallet_connect_session_status_rejected).get(connector.context))

            errorConsumer.accept(error)
        } else {
            if (response.error != null) {
                errorConsumer.accept(CommandError(ErrorCode.GENERIC_SERVER_ERROR,response.error?.message))
            } else {
                successConsumer.accept(response.result.toString())
            }
        }
    }

}
