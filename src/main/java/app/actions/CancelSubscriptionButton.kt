package app.actions

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.settings.fragments.SettingsCancelFragment

/**
 * The cancel button of [SettingsCancelFragment]'s confirmation flow; a detached model (whose
 * changes show nowhere) on screens without that flow.
 */
val SettingsCancelFragment.cancelSubscriptionButtonModel: ButtonModel
    get() = cancelButtonModel ?: ButtonModel()
