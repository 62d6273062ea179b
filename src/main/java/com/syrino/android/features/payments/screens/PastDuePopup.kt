/*
 * Shows a billing-problem popup for the current network. onSetupComponents builds a title, the
 * network's attribution, a heading, a description and two footer buttons, choosing their texts
 * from the current user's payment state. Needing payment authorization takes precedence over an
 * Apple past-due subscription, which takes precedence over the default Stripe wording. The first
 * footer button starts the update-payment flow and the second simply dismisses. onStop records the
 * dismissal on the current network whenever one exists.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import dispatch.ResultDispatcher
import kotlin.jvm.JvmStatic

/**
 * Billing problem popup. Build instances through create(), which opens none over another.
 */
class PastDuePopup : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(): PastDuePopup?
        {
            // The check runs against FragmentNavigator.currentFragment, so callers get null while
            // the popup is already on top and must handle that.
            return if (FragmentNavigator.currentFragment !is PastDuePopup) PastDuePopup() else null
        }
    }

    override fun onSetupComponents()
    {
        // The current network supplies the avatar, name and button theme used throughout the
        // layout.
        val network = Network.current()

        val titleComponent = TitleComponent(TitleModel.createFor(this))
        val titleModel = titleComponent.model
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.common_billing_problem)
        // The title is attached to the fragment directly rather than added as a body component.
        titleComponent.attachToFragment(this)

        addBodyComponent(
                AttributionComponent(
                        AttributionModel()
                                .setImageUrl(network.lightAvatarUrl)
                                .setTitleText(network.name)
                                .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                )
        )

        addBodyComponent(DividerComponent.spaceDivider20dp())

        addBodyComponent(
                LegacyTextComponent.create(
                        resolveString(
                                when
                                {
                                    // Each of the three when blocks checks
                                    // needsPaymentAuthorization first, so the heading, description
                                    // and button always agree on the authorization case.
                                    User.current().needsPaymentAuthorization() -> R.string.common_action_required
                                    else -> R.string.common_payment_method_problem
                                }
                        ),
                        LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
                )
        )

        addBodyComponent(DividerComponent.spaceDivider10dp())

        addBodyComponent(
                LegacyTextComponent.create(
                        resolveString(
                                when
                                {
                                    User.current().needsPaymentAuthorization() -> R.string.common_payment_method_authorize_description
                                    // Apple past-due subscriptions get their own description,
                                    // while every other past-due case falls to the Stripe text.
                                    User.current().isPastDueSubscriptionApple() -> R.string.popup_past_due_subscription_description_apple
                                    else -> R.string.popup_past_due_subscription_description_stripe
                                }
                        ),
                        LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR
                )
        )

        val updatePaymentButton = LegacyButtonComponent.create(
                resolveString(
                        when
                        {
                            User.current().needsPaymentAuthorization() -> R.string.authorize_payment_method_action
                            User.current().isPastDueSubscriptionApple() -> R.string.billing_action_update_payment_method_apple
                            else -> R.string.billing_action_update_payment_method_stripe
                        }
                ),
                LegacyButtonStyle.FILL_SPACE
        )
        (updatePaymentButton.model as LegacyButtonModel)
                .setThemeContext(network)
                .setOnClickHandler { _, _ ->
                    onUpdatePaymentClicked()
                }
        // This button must stay the first footer component, because onUpdatePaymentClicked reads
        // it through footer.first().
        addFooterComponent(updatePaymentButton)

        val remindLaterButton = LegacyButtonComponent.create(
                R.string.common_action_remind_me_later,
                LegacyButtonStyle.TRANSPARENT_GREY_5
        )
        val remindLaterModel = remindLaterButton.model as LegacyButtonModel
        remindLaterModel.setThemeContext(network)
        // Remind later only dismisses and changes no payment state.
        remindLaterModel.setOnClickHandler { _, _ ->
            dismiss()
        }
        addFooterComponent(remindLaterButton)

        withBodyMarginsRes(R.dimen.keyline_2, R.dimen.keyline_2, R.dimen.keyline_2, R.dimen.keyline_gap)
        withFooterMarginsRes(R.dimen.keyline_2, R.dimen.keyline_2, R.dimen.keyline_gap, R.dimen.keyline_0_5)
    }

    /** "Update payment": ResultDispatcher 14 marks the button busy and runs ViewClickAction 21. */
    private fun onUpdatePaymentClicked()
    {
        // The cast relies on the update-payment button being added to the footer first; if the
        // order changed, the remind-later button, which is also a LegacyButtonComponent, would be
        // handed on instead.
        val button = footer.first() as LegacyButtonComponent
        ResultDispatcher(button, this, 14).accept(button.model)
    }

    override fun onStop()
    {
        // The dismissal is tracked only when a current network exists, and the superclass stop
        // runs after that.
        if (Network.hasCurrent()) Network.current().trackPastDueReminderPopupDismissed()
        super.onStop()
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
