package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A popup over the app asking the user to authorize moving their purchases made elsewhere into this app's billing. */
class MigrationAuthorizationPopup : com.syrino.android.ui.dialogs.MBDialog() {

    /**
     * Confirming the imported subscriptions first needs the user to verify their email (the
     * network's PAYMENT_MIGRATIONS_EMAIL_VERIFICATION flag).
     */
    val isVerificationRequired: StateFlow<Boolean> = MutableStateFlow(
        Network.hasCurrent() &&
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION)
    )

    /** Confirm: disabled until the box is ticked, busy while its request runs (SettingsActionHandler 2). */
    val confirmButton = ButtonComponent(ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.migration_authorization_confirm)
        markEnabled(false)
        setOnClickHandler(MNConsumer { if (!it.isBusy()) SettingsActionHandler(this@MigrationAuthorizationPopup, 2).accept(it) })
    })

    /** The imported subscriptions, a box to authorize moving them, and Confirm, enabled once the box is ticked. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val box = CheckBox(context).apply {
            setText(R.string.migration_authorization_box)
            setOnCheckedChangeListener { _, checked -> confirmButton.model.markEnabled(checked) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.imported_subscriptions) })
            addView(box)
            addView(confirmButton.createView(context))
        }
    }

    companion object
    {
        @JvmStatic
        fun create(): MigrationAuthorizationPopup = MigrationAuthorizationPopup()
    }
}
