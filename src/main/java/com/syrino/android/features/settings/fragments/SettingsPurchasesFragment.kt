package com.syrino.android.features.settings.fragments

import app.actions.SettingsClickConsumer
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * Lists the user's purchases (bundles and subscriptions) from the backend's payments summary:
 * one section per kind, each with a "View more" row when the backend holds more than it sent.
 * The sections are built by SettingsActionHandler case 10 once the summary arrives.
 */
class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_purchases_title)
        // A failure shows the error and leaves the screen (SettingsClickConsumer 18).
        NetworkPresenter.getPaymentsSummary(this, SettingsActionHandler(this, 10), SettingsClickConsumer(18))
    }

    /**
     * Adds the row of bundle [item]; tapping it opens the bundle's plan info
     * (SettingsActionHandler case 12). [clickAnalyticsEventModel] is the click the analytics record.
     */
    fun addBundleItem(
        item: PurchasedBundleTinyData,
        clickAnalyticsEventModel: ClickAnalyticsEventModel?
    ): NavigationButtonComponent {
        return addButton(
            MNString.fromString(item.name),
            item.avatarUrls,
            badge = if (item.pastDue) BadgeModel.createSettingsPastDueBadge() else null,
            onClick = SettingsActionHandler(item, 12)
        ).apply {
            model.setClickAnalyticsEventModel(clickAnalyticsEventModel)
            model.setTitleMaxLines(2)
            model.markDirty()
        }
    }
}
