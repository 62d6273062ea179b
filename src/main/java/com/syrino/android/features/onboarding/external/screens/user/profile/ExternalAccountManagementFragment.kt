/*
 * Shows the signed-in user's email and one button labelled as sign out. The button's model comes
 * from a view model created in a field, not from the onboarding strategy.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import app.dispatch2.MultiCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The onboarding screen where the signed-in user manages their account: the email they use, and signing in with another. */
class ExternalAccountManagementFragment : FullComponentFragment() {

    val model = ExternalAccountManagementFragmentModel()

    override fun onSetupComponents() {
        super.onSetupComponents()
        // A missing email shows as empty text instead of failing.
        addBodyComponent(LegacyTextComponent.create(User.current().email.orEmpty(), LegacyTextStyle.TEXT_STYLE_BODY_REGULAR, null, 0))
        model.actionButtonModel.setButtonText(MNString.fromStringRes(R.string.account_management_sign_out))
            .setOnClickHandler { MultiCallbackConsumer(model, model.actionButtonModel, 19, this).accept(it) }
        addBodyComponent(ButtonComponent(model.actionButtonModel))
    }
}
