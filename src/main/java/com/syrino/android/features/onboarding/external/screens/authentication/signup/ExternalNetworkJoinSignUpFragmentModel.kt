package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The sign-up screen while joining a network: the network is always known. */
class ExternalNetworkJoinSignUpFragmentModel(handler: SubscriptionHandler) : ExternalSignUpFragmentModel(handler)
{
    override val contextualNetwork: Network
        get() = super.contextualNetwork ?: Network.EMPTY
}
