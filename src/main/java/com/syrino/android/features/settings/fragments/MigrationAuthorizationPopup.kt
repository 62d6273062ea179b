package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Asks the user to authorize moving their purchases made elsewhere into this app's billing. */
class MigrationAuthorizationPopup : MBFragment() {

    /**
     * Confirming the imported subscriptions first needs the user to verify their email (the
     * network's PAYMENT_MIGRATIONS_EMAIL_VERIFICATION flag).
     */
    val isVerificationRequired: StateFlow<Boolean> = MutableStateFlow(
        Network.hasCurrent() &&
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    companion object
    {
        @JvmStatic
        fun create(): MigrationAuthorizationPopup = MigrationAuthorizationPopup()
    }
}
