package com.syrino.android.features.onboarding.external.component

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a button that signs in through an outside service (Google, Facebook, LinkedIn). */
class ExternalSocialSignInButtonModel(val provider: Provider) : BaseComponentModel<ExternalSocialSignInButtonModel>() {

    /** The outside sign-in services, with the label of their button. */
    enum class Provider(@StringRes val labelRes: Int) {
        GOOGLE(R.string.external_sign_in_with_google),
        FACEBOOK(R.string.external_sign_in_with_facebook),
        LINKEDIN(R.string.external_sign_in_with_linkedin),
    }

    var onClickHandler: MNAction? = null
        private set

    /** The click event the button reports. */
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
        private set

    fun setOnClickHandler(handler: MNAction?): ExternalSocialSignInButtonModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    fun setClickAnalyticsEventModel(model: ClickAnalyticsEventModel?): ExternalSocialSignInButtonModel {
        clickAnalyticsEventModel = model
        return this
    }
}
