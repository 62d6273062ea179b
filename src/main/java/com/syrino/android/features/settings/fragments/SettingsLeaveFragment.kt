/*
 * Builds the confirmation screen for leaving a network, with a warning, a single explanation
 * picked from the user's subscription and purchase state, one or two checkboxes and a leave
 * button. Both checkbox models share one click handler that recomputes whether the button is
 * enabled, so the button only unlocks once the required boxes are ticked. Pressing the button asks
 * NetworkPresenter to leave, goes home on success and hands failures back to this fragment.
 * create() returns null when the current user may not leave, so callers must handle a missing
 * screen.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyTextComponent

class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {
  /**
   * Created for every user but only added to the body, and only counted by updateLeaveButtonState,
   * when the user has an active Apple subscription.
   */
  private val appleSubscriptionCheckBox = CheckBoxComponent(
      createCheckBoxModel(R.string.confirm_leave_apple_subscription)).withDefaultHorizontalMargins()
      .withBottomMarginRes(R.dimen.medium_component_spacing)
  private val acknowledgementCheckBox = CheckBoxComponent(
      createCheckBoxModel(R.string.confirm_leave_acknowledge_content)).withDefaultHorizontalMargins()
  // Disabled until the required checkboxes are ticked
  private val leaveButton = ButtonComponent(
      ButtonModel().apply {
        setButtonText(MNString.fromStringRes(R.string.confirm_leave_button))
        setComponentStyle(FillButtonStyle())
        // The theme is read from Network.current() once, when the fragment is constructed.
        setThemeContext(Network.current().theme)
        markEnabled(false)
        setOnClickHandler { leaveNetwork() }
      }
  ).withDefaultHorizontalMargins()
      .withTopMarginRes(R.dimen.medium_component_spacing).withBottomMarginRes(R.dimen.medium_component_spacing)

  companion object {
    @JvmStatic
    fun styleGreyText(component: LegacyTextComponent) {
      // Shared by the three explanation texts so each gets the same bottom spacing and
      // secondary-text styling.
      component.withBottomMarginRes(R.dimen.medium_component_spacing)
      component.model.setStyle(
          LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
          null,
          LegacyTextStyle.TEXT_STYLE_3_REGULAR,
          MNColor.textSecondaryColor
      )
    }

    @JvmStatic
    fun create(): SettingsLeaveFragment? {
      // Null means the user is not allowed to leave and no screen should be shown.
      return if (User.current().shouldBeAllowedNetworkLeave()) SettingsLeaveFragment() else null
    }
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    setTitle(R.string.confirm_leave_title)

    addText(R.string.confirm_leave_warning)
        .withTopMarginRes(R.dimen.large_medium_component_spacing)
        .withBottomMarginRes(R.dimen.medium_component_spacing)
        .model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_4_BOLD, null,
            LegacyTextStyle.TEXT_STYLE_3_BOLD, MNColor.textPrimaryColor)

    // Exactly one explanation is added: subscription holders are checked first, then users with
    // purchases, and everyone else gets the default text.
    if(User.current().hasOngoingSubscription()) {
      if (User.current().hasActiveAppleSubscription) {
        styleGreyText(addText(R.string.confirm_leave_apple_manage_subscription))
        addWarningBox(true, R.string.confirm_leave_apple_manage_subscription_warning).withBottomMarginRes(R.dimen.medium_component_spacing)
        // This is the only case that adds a second required checkbox above the acknowledgement.
        addBodyComponent(appleSubscriptionCheckBox)
      } else {
        styleGreyText(addText(R.string.confirm_leave_manage_subscription))
      }
    } else if(User.current().hasPurchases()) {
      styleGreyText(addText(R.string.confirm_leave_purchases))
    } else {
      styleGreyText(addText(R.string.confirm_leave_default))
    }

    // The acknowledgement is always required, and the button goes last so it sits below every
    // checkbox.
    addBodyComponent(acknowledgementCheckBox)
    addBodyComponent(leaveButton)
  }

  private fun createCheckBoxModel(textRes: Int) =
      CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(textRes), true)
        // Runs on each tick or untick, so the button state always follows the current checkbox
        // values.
        setOnClickHandler { updateLeaveButtonState() }
        style = 0
        colorStyle = CheckBoxModel.ColorStyle.NETWORK
        textColorStyle = ifDarkLight(
            CheckBoxModel.TextColorStyle.GREY_1,
            CheckBoxModel.TextColorStyle.PRIMARY_TEXT
        )
      }

  private fun updateLeaveButtonState() {
    // Example: with no Apple subscription, ticking the acknowledgement alone enables the button.
    // With one, both boxes must be ticked, and unticking either disables it again.
    leaveButton.model.markEnabled(acknowledgementCheckBox.model.isChecked &&
        (!User.current().hasActiveAppleSubscription || appleSubscriptionCheckBox.model.isChecked))
  }

  private fun leaveNetwork() {
    NetworkPresenter.leaveNetwork(this, false,
        onSuccess = {
          goHome()
        },
        onFailures = { it.handle(this).consume() }
    )
  }
}
