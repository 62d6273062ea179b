/*
 * Builds the notification settings screen in up to three sections: delivery methods, per-type
 * switches, and per-space choices that load asynchronously. Every control first changes
 * User.current() in memory and then calls commitNotificationChanges, which saves the whole user.
 * The three container fields stay null until onSetupComponents assigns them, and
 * updateSectionVisibility reads them null-safely, so it must run after they are assigned to have
 * any effect. The space section appears only when the user's joined count is above zero, and its
 * rows arrive later through onReceivedSpaceNotificationData.
 */
package com.syrino.android.features.settings.fragments

import app.dispatch.ActionWithTitleConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

import timber.log.Timber

class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {

  private var emailFrequencyContainer: ContainerComponent? = null
  private var pushOnlyContainer : ContainerComponent? = null
  private var deliveryWarningBox: ContainerComponent? = null

  // Shows the warning when every delivery method is off, and the push-only note when only push is on
  fun updateSectionVisibility() {
    // The argument to toggleGone is true when the box should be hidden. Example: email off and
    // push on gives a hidden warning, while the push-only note is hidden only if email is on or
    // push is off.
    deliveryWarningBox?.model?.toggleGone(User.current().getNotificationDeliverySetting("email") || User.current().getNotificationDeliverySetting("push"))
    pushOnlyContainer?.model?.toggleGone(User.current().getNotificationDeliverySetting("email") || !User.current().getNotificationDeliverySetting("push"))
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    setTitle(R.string.notifications_title)

    addSmallSpacer()

    // Blacklisted users get a caution box at the top whose button runs the support action returned
    // by IntercomUtil.
    if (User.current().isBlacklisted) {
      val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
      val component = addCautionBoxWithButton(resolveString(R.string.diagnostic_blacklisted_host), supportActionAndTitle.title.get(this))
      (component.model as ContainerModel).setOnClickHandler(ActionWithTitleConsumer(5, supportActionAndTitle))
      component.withTopMarginRes(R.dimen.giant_component_spacing).withBottomMarginRes(R.dimen.large_content_component_spacing)
    }

    Timber.d("Adding Notification Methods Section...")
    addSection(R.string.how_do_you_want_to_be_contacted, R.string.notification_delivery_description, false)
    addSwitchBox(
        R.drawable.icon_email,
        R.string.notifications_email,
        R.string.send_me_email_notifications,
        User.current().getNotificationDeliverySetting("email"),
        { isChecked ->
          User.current().setNotificationDeliverySetting("email", isChecked)
          // The frequency choice only matters for email, so it is hidden whenever the email switch
          // is turned off.
          emailFrequencyContainer?.model?.toggleGone(!isChecked)
          updateSectionVisibility()
          // The flag passed here only appears in the debug log line. It does not change what gets
          // saved.
          commitNotificationChanges(isChecked)
        }
    )
    // The selected radio value comes from the stored "email_digest" flag: true selects the digest
    // option, anything else selects the per-activity option.
    emailFrequencyContainer = addRadioBox(
        R.string.notification_frequency_label,
        if (User.current().getNotificationDeliverySetting("email_digest")) "email_freq:digest" else "email_freq:activity",
        listOf(
            RadioGroupItem(
                "email_freq:activity",
                R.string.notifications_immediate,
                R.string.notification_freq_instant_desc
            ),
            RadioGroupItem(
                "email_freq:digest",
                R.string.notification_freq_weekly,
                R.string.notifications_weekly
            )
        ),
        { value ->
          User.current().setNotificationDeliverySetting("email_digest", value == "email_freq:digest")
          updateSectionVisibility()
          commitNotificationChanges(true)
        }
    ).withBottomMarginRes(R.dimen.medium_component_spacing)

    // Matches the initial visibility to the stored email setting, because the switch callback only
    // runs on changes.
    emailFrequencyContainer?.model?.toggleGone(!User.current().getNotificationDeliverySetting("email"))

    pushOnlyContainer = addSecondaryBox(false, R.string.push_notification_only).withBottomMarginRes(R.dimen.component_spacing_2dp)
    addSwitchBox(
        R.drawable.icon_phone,
        R.string.notifications_push,
        R.string.send_me_push_notifications,
        User.current().getNotificationDeliverySetting("push"),
        { isChecked ->
          User.current().setNotificationDeliverySetting("push", isChecked)
          updateSectionVisibility()
          commitNotificationChanges(isChecked)
        }
    ).withBottomMarginRes(R.dimen.medium_component_spacing)

    // Both containers must be assigned before the updateSectionVisibility call that follows, or
    // the initial visibility would be skipped.
    deliveryWarningBox = addWarningBox(false, R.string.notification_deliveries_off)

    updateSectionVisibility()

    addSpacedDivider()

    Timber.d("Adding Notification Types Section...")
    addSection(R.string.what_do_you_want_to_be_contacted_about, R.string.notification_type_description)
    // Each setting object is changed in place, and the whole user is then saved, not just that one
    // flag.
    for (setting in User.current().getNotificationSettings()) {
      addLabeledSwitch(setting.label, setting.description, setting.flag, { isChecked ->
        setting.flag = isChecked
        commitNotificationChanges(isChecked)
      })
    }

    if (User.current().joinedMideTecCount > 0) {
      addSpacedDivider()

      Timber.d("Adding Space Notification Section...")
      addSection(
          resolveString(R.string.space_notifications_label, Network.current().getSiloName("FlexSpace")),
          resolveString(R.string.space_notifications_desc, Network.current().getSiloPluralName("FlexSpace"), Network.current().getSiloName("FlexSpace"))
      )
      // Requests page 1 with a count of 5. If the request fails, the error is only logged and the
      // section header stays without rows.
      NetworkPresenter.getSpacesNotificationSettings(
          this,
          1,
          5,
          ::onReceivedSpaceNotificationData,
          { Timber.w("Unable to load space notification settings") }
      )
    }

    LegacyAnalytics.sendGAScreen("Settings Notifications")
  }

  /**
   * For each network it adds a divider and a radio box whose selected value is the network's
   * stored notification_settings string. On a change it sends value.toBoolean(), so "true" sends
   * true and any other string sends false. The local value is updated only after the server call
   * succeeds, and errors appear as a toast.
   */
  private fun onReceivedSpaceNotificationData(networks: ArrayList<NotificationSettingsData>) {
    val currentUser = User.current()
    val notificationsDefault = currentUser.getNotificationDefault()

    networks.forEach { networkData ->
      val items = mutableListOf(
          RadioGroupItem(notificationsDefault.toString(), resolve(R.string.global_notifications), resolveString(R.string.space_global_notifications_desc)),
          RadioGroupItem(
              "true",
              resolve(R.string.on),
              resolveString(R.string.follow_notification_desc, Network.current().getSiloName("FlexSpace"))
          ),
          RadioGroupItem(
              "false",
              resolve(R.string.off),
              resolveString(R.string.unfollow_notification_desc, Network.current().getSiloName("FlexSpace"))
          )
      )

      addDivider(0, marginStart = 0, marginEnd = 0, isDynamic = true)
      addRadioBox(
          networkData.network_name,
          resolveString(R.string.global_notifications_network_desc,
          networkData.network_name
        ),
          networkData.notification_settings,
          items,
          { value ->
            NetworkPresenter.updateSpaceNotificationSetting(this, networkData.id.toLong(), value.toBoolean(),
                { networkData.notification_settings = value }, { error -> ToastUtil.showError(error) })
          }
      )
    }
  }

  companion object {

    @JvmStatic
    fun create(): SettingsNotificationsFragment {
      return SettingsNotificationsFragment()
    }

    @JvmStatic
    fun commitNotificationChanges(success: Boolean) {
      User.current().commitChanges(
          MBApplication.mainActivity,
          { Timber.d("Notification settings saved: %s", success) },
          { Timber.w("Failed to save notification settings") }
      )
    }
  }
}
