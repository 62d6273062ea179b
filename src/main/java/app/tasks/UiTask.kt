package app.tasks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * UI-thread work for the wallet list [composite], selected by [kind]: 10 links the wallet that
 * signed [body] to the account and adds it to the list (a failure is shown).
 */
class UiTask(
    val composite: WalletsListComposite,
    val body: CreateWalletBody,
    val kind: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (kind)
        {
            10 -> NetworkPresenter.createWallet(
                null,
                body,
                MNConsumer<Wallet> { wallet ->
                    val model = composite.model
                    model.wallets = model.wallets + wallet
                    model.markDirty()
                },
                MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
            )

            else -> Timber.w("UiTask: unknown kind $kind")
        }
    }
}
