package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The backend gave [token] for the external (SSO) [credentials]: it becomes the session's token,
 * the credentials are used up, and [onResult] gets the result of fetching the user with it.
 */
class ExternalCredentialsJob(token: UserTokenData, handler: SubscriptionHandler, onResult: MNConsumer<Any?>, credentials: ExternalUserCredentials)
{
    init
    {
        AppSession.applyUserToken(token.tokenString)
        credentials.clearExternalCredentials()
        AppSession.synchronizeUser(handler, onResult)
    }
}
