package com.syrino.android.app.managers

import actions.MultiCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserTokenData

/**
 * A new user token came ([token]): the user it belongs to is fetched with it and [onUser] gets the
 * token and the user (it stores both); a failed fetch goes to [onError] and the old token stays.
 */
class TokenRefreshJob(token: UserTokenData, onUser: MultiCallback, onError: MNConsumer<Any?>)
{
    init
    {
        val previous = AppSession.userToken
        AppSession.applyUserToken(token.tokenString)
        NetworkPresenter.getCurrentUser(null, { user -> onUser.accept(token.tokenString, user) }) { error ->
            AppSession.applyUserToken(previous)
            onError.accept(error)
        }
    }
}
