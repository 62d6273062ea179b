/*
 * Builds the delete-account screen: warning text, confirmation checkboxes and a warning button
 * that starts disabled. Both checkboxes are created at construction through createCheckBoxModel,
 * which routes their clicks to onCheckToggled. That method enables the button only when every
 * checkbox the current user needs is ticked. The box tied to hasActiveAppleSubscription is always
 * built but added only when that flag is set, and a click on the enabled button ends in
 * SharedSettingsEvent.deleteAccount.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>()
{
    /**
     * Set in onSetupComponents and null before that, which the safe calls in onCheckToggled allow
     * for.
     */
    private var deleteButton : ButtonComponent? = null
    private val appleCheckBox = CheckBoxComponent(createCheckBoxModel(R.string.android_policy_please_see_note_as))
        .apply { withDefaultHorizontalMargins() }

    private val confirmCheckBox = CheckBoxComponent(createCheckBoxModel(R.string.warning_i_understand))
        .apply { withDefaultHorizontalMargins() }

    /**
     * Shared setup for both checkboxes, run from the field initializers, so every click on either
     * box reaches onCheckToggled.
     */
    private fun createCheckBoxModel(stringId: Int) : CheckBoxModel
    {
        val model = CheckBoxModel()
        model.setTextAsHtml(MNString.fromStringRes(stringId), true)
        model.setOnClickHandler { onCheckToggled() }
        model.setStyle(0)
        model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
        model.setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
        return model
    }

    companion object
    {
        @JvmStatic
        fun create() : SettingsDeleteAccountFragment
        {
            return SettingsDeleteAccountFragment()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.settings_delete_account)

        addText(R.string.settings_delete_account_absolutely_sure).withTopMarginRes(R.dimen.form_margin_normal)
                                                                  .withBottomMarginRes(R.dimen.form_margin_compact)
                                                                  .model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_4_BOLD,
                                                                      variableTextStyle = LegacyTextStyle.TEXT_STYLE_3_BOLD,
                                                                      variableTextColor = MNColor.textPrimaryColor)
        addText(R.string.settings_delete_account_confirmation_cannot_be_undone).withBottomMarginRes(R.dimen.form_margin_compact)
                                                                                .model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                                                                                    variableTextStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                                                                                    variableTextColor = MNColor.textSecondaryColor)

        // The warning and its checkbox appear together, matching the flag test in onCheckToggled.
        if (User.current().hasActiveAppleSubscription)
        {
            addWarningBox(true, R.string.settings_delete_account_apple_sub_warning).withBottomMarginRes(R.dimen.form_margin_compact)
            addBodyComponent(appleCheckBox)
        }

        addBodyComponent(confirmCheckBox)

        // The button is kept so onCheckToggled can switch it, and it stays disabled until the
        // boxes are ticked.
        deleteButton = addWarningButton(resolveString(R.string.settings_delete_account_button)) {
            this.onDeleteClicked()
        }.apply {
            (model as ButtonModel).markDisabled()
            withTopMarginRes(R.dimen.form_margin_compact)
        }
    }

    private fun onCheckToggled()
    {
        // Without the flag this is true, so only the confirm box matters; with it, e.g. confirm
        // ticked but the other box not, the button stays disabled.
        val isChecked = User.current().hasActiveAppleSubscription.not() || appleCheckBox.isChecked()
        if (isChecked && confirmCheckBox.isChecked())
            deleteButton?.behavior()?.markEnabled(true)
        else
            deleteButton?.behavior()?.markDisabled()
    }

    private fun onDeleteClicked()
    {
        SharedSettingsEvent.deleteAccount()
    }
}
