/*
 * Builds the cancel-subscription settings screen for a PurchasedBundleData that create stores as
 * the serialized "bundle" argument. onSetupComponents splits on isExternalBundle. External bundles
 * get explanatory text, warning bullets and confirmation checkboxes that gate a cancel button
 * which starts disabled. Other bundles list their products and offer a cancel button with no gate.
 * Checkbox clicks run updateCancelButton, which reads the checkbox states and the current user's
 * hasActiveAppleSubscription flag to enable or disable cancelButtonModel, and both branches hand
 * the same bundle to SubscriptionUtil.onSelfServiceCancel before ending with addDismissButton.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable
import java.util.LinkedHashMap
import timber.log.Timber

class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>()
{
    /**
     * Extra confirmation, added only on the external path when hasActiveAppleSubscription is set;
     * its click handler is attached in onSetupComponents rather than here.
     */
    val appleCheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.android_policy_please_see_note_as), true)
    }

    /**
     * Required confirmation on the external path; every click re-evaluates whether the cancel
     * button may be used.
     */
    val cancelCheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.settings_cancel_conditions_agree), true)
        setOnClickHandler { updateCancelButton() }
    }

    /**
     * Stays null until the external branch builds it, so for other bundles the safe call in
     * updateCancelButton changes nothing.
     */
    var cancelButtonModel: ButtonModel? = null

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Reads the bundle that create stored under the "bundle" key, with a fresh
        // PurchasedBundleData passed as the default.
        val bundle = getArgumentSafe("bundle", PurchasedBundleData())

        appleCheckBoxModel.setOnClickHandler { updateCancelButton() }
        setTitle(R.string.cancel_subscription)
        addSpacer()

        if (bundle.isExternalBundle)
        {
            val sub = bundle.subscription

            // A subscription that is neither trialing nor past due shows the days until
            // currentPeriodEnd and that date as month, day and year; a trial or past-due one gets
            // wording without an end date.
            addText(if (!bundle.isTrialingSubscription && !sub.isPastDue)
            {
                resolveString(R.string.settings_cancel_external_active,
                    TimeKeeper.getDaysFromNow(sub.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(sub.currentPeriodEnd)
                )
            }
            else
            {
                resolveString(R.string.settings_cancel_external_active_no_end_date)
            }).withBottomMarginRes(R.dimen.form_margin_normal)
              .model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                  variableTextStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                  variableTextColor = MNColor.textPrimaryColor)

            // Only the first bullet varies: a trial fills in the days until its period end,
            // anything else gets a fixed line.
            addWarningBullets(
               if (getArgumentSafe("bundle", PurchasedBundleData()).isTrialingSubscription)
                   resolveString(R.string.settings_cancel_active_trial_items_one,
                       TimeKeeper.getDaysFromNow(getArgumentSafe("bundle", PurchasedBundleData()).subscription.currentPeriodEnd))
               else
                   resolveString(R.string.settings_cancel_active_items_one),
               resolveString(R.string.settings_cancel_active_items_two),
               resolveString(R.string.settings_cancel_active_items_three))

            // The warning box here and the checkbox below depend on the same flag that
            // updateCancelButton tests, so the extra box is required exactly when it is shown.
            if (User.current().hasActiveAppleSubscription)
            {
                addSpacer()
                addWarningBox(true, R.string.external_cancel_apple_warning)
            }

            addSpacer()

            if (User.current().hasActiveAppleSubscription)
            {
                appleCheckBoxModel.setStyle(0)
                appleCheckBoxModel.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                appleCheckBoxModel.setTextColorStyle(
                    CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                addBodyComponent(CheckBoxComponent(appleCheckBoxModel).apply { withDefaultHorizontalMargins() })
            }

            cancelCheckBoxModel.setStyle(0)
            cancelCheckBoxModel.setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
            cancelCheckBoxModel.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            addBodyComponent(CheckBoxComponent(cancelCheckBoxModel).apply { withDefaultHorizontalMargins() })

            // Starts disabled and becomes usable only after updateCancelButton sees the required
            // boxes ticked.
            cancelButtonModel = ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.cancel_subscription)
                setComponentStyle(FillButtonStyle())
                setThemeContext(Network.current().theme)
                markEnabled(false)
                setOnClickHandler { SubscriptionUtil.onSelfServiceCancel(bundle) }
            }

            // The non-null assertion holds because the model was assigned just above.
            addBodyComponent(ButtonComponent(cancelButtonModel!!).apply { withDefaultHorizontalMargins() })
            addDismissButton()
        }
        else
        {
            val sub = bundle.subscription

            if (sub.isImported)
                addHeaderText(R.string.already_imported_subscription)
                    .withBottomMarginRes(R.dimen.form_margin_small)

            // Text by state: active and imported uses settings_cancel_externally_imported, active
            // otherwise settings_cancel_active, trial or past due settings_cancel_active_trial;
            // each receives the days left and the formatted end date.
            addText(resolveString(
                if (!bundle.isTrialingSubscription && !sub.isPastDue)
                    if (sub.isImported) R.string.settings_cancel_externally_imported
                    else R.string.settings_cancel_active
                else R.string.settings_cancel_active_trial,
                TimeKeeper.getDaysFromNow(sub.currentPeriodEnd),
                TimeKeeper.formatMonthDayYear(sub.currentPeriodEnd)))

            addDivider().withTopMarginRes(R.dimen.form_margin_normal)

            // One row per product; a missing light avatar URL is passed as an empty string.
            bundle.products.forEach { product ->
                addButton(MNString.fromString(product.name),
                    arrayListOf(product.lightAvatarUrl ?: ""),
                    onClick = { SpaceClickUtil.onSpaceClick(product) })
            }

            // The unlock row appears only when the bundle holds fewer products than its total,
            // e.g. 2 of 5 shows it and 5 of 5 does not.
            if (bundle.productCount < bundle.totalProductCount)
            {
                addButton(
                    MNString.fromStringRes(R.string.settings_bundles_unlock_products),
                    onClick = { SharedSettingsEvent.navigateToProducts(bundle.id) })
            }

            // On this path cancelling needs no checkbox confirmation.
            addSimpleButton(true, R.string.cancel_subscription) {
                SubscriptionUtil.onSelfServiceCancel(bundle)
            }.withTopMarginRes(R.dimen.form_margin_normal)

            addDismissButton()
        }
    }

    // The cancel button only becomes active once every required confirmation is checked
    private fun updateCancelButton()
    {
        // With the flag unset only the cancel box counts; with it set both must be ticked, e.g.
        // cancel ticked but the other unticked gives false.
        val buttonEnabled =
            (!User.current().hasActiveAppleSubscription || appleCheckBoxModel.isChecked) &&
            cancelCheckBoxModel.isChecked

        cancelButtonModel?.markEnabled(buttonEnabled)
    }

    /**
     * Adds an always-enabled outline button, padded by spacers on both sides, that leaves the
     * screen through FragmentNavigator.handleBackPressed.
     */
    private fun addDismissButton()
    {
        addSpacer()
        val dismissButtonModel = ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.settings_cancel_dismiss)
            setComponentStyle(OnLightOutlineButtonStyle())
            setThemeContext(Network.current().theme)
            markEnabled(true)
            setOnClickHandler {
                FragmentNavigator.handleBackPressed()
            }
        }
        addBodyComponent(ButtonComponent(dismissButtonModel).apply { withDefaultHorizontalMargins() })
        addSpacer()
    }

    companion object
    {
        fun create(
            bundle: PurchasedBundleData
        ): SettingsCancelFragment?
        {
            // Bundles that are not subscriptions yield null after a debug log of their id, so
            // callers must handle having no fragment.
            if (!bundle.isSubscription)
            {
                Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
                return null
            }

            val fragment = SettingsCancelFragment()
            // Keeps any arguments the fragment already has and adds to them.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["bundle"] = bundle
            // The cast requires each value, here the PurchasedBundleData, to be Serializable, or
            // it throws at runtime.
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
