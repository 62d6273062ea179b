package app.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.web3.components.WalletsListModel
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable result handler that updates [model] and then hands on to [callback], selected by
 * [kind]: 1 ends the save of a settings field (the field stops being busy and the consumer gets
 * the result); 28 takes a created wallet (the wallet list redraws and the action runs).
 */
class ModelCallback(val model: Any, val callback: MNCallback, val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        when (kind)
        {
            1 ->
            {
                (model as SettingsEditModel).markIdle()
                MNCallback.safeInvoke(callback as MNConsumer<*>, value)
            }

            28 ->
            {
                Timber.d("Wallet created")
                (model as WalletsListModel).markDirty()
                (callback as MNAction).run()
            }

            else ->
            {
                Timber.d("ModelCallback %d got %s", kind, value)
                when (callback)
                {
                    is MNAction -> callback.run()
                    is MNConsumer<*> -> MNCallback.safeInvoke(callback, value)
                }
            }
        }
    }
}
