package com.syrino.android.features.settings.fragments

import android.view.Gravity
import app.dispatch.ActionWithTitleConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.settings_feedback_info_title)
        addHeaderText(R.string.need_help)
            .withTopMarginRes(R.dimen.form_margin_huge)
            .withBottomMarginRes(R.dimen.form_margin_extra_small)
        // IntercomUtil supplies both the label and the action, so this row's text and behaviour
        // follow its result.
        val supportActionWithTitle = IntercomUtil.getSupportActionAndTitle(this)
        addButton(supportActionWithTitle.title, onClick = ActionWithTitleConsumer(4, supportActionWithTitle)).model.setShowChevron(false)
        addHeaderText(R.string.legal)
            .withTopMarginRes(R.dimen.form_margin_medium)
            .withBottomMarginRes(R.dimen.form_margin_extra_small)
        // The external terms row appears only when the network has such terms, and it allows up to
        // four lines for a long name.
        if (Network.current().hasExternalTerms())
        {
            addButton(MNString.fromString(Network.current().externalTermsName), onClick = {
                SharedSettingsEvent.onExternalTermsClick()
            }).apply {
                model.setTitleMaxLines(4)
                model.setShowChevron(false)
            }
        }
        // The legal rows hide the chevron, while the two debug rows below leave that setting
        // unset.
        addButton(MNString.fromStringRes(R.string.fragment_legal_and_privacy), onClick = {
            SharedSettingsEvent.legalAndPrivacyClick()
        }).model.setShowChevron(false)
        addButton(MNString.fromStringRes(R.string.licenses), onClick = { SharedSettingsEvent.licensesClick() }).model.setShowChevron(false)
        // Debug builds also offer the bug reporter and the app's logs.
        if (Config.isDebug())
        {
            addButton(MNString.fromStringRes(R.string.bug_reporter_open), onClick = { BugReporterFragment().show() })
            addButton(MNString.fromStringRes(R.string.logs_open), onClick = { LogsFragment().show() })
        }

        // The left cell holds the about label and the right cell the full version string from
        // AppUtil; each text is created with two style and colour pairs.
        val version = AppUtil.getFullVersionInfo()
        addBodyComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
            setColumnWidth(311)
        }).also { ref ->
            ref.setVerticalAlignment(1)
            ref.withHorizontalPaddingRes(R.dimen.form_margin_large)
            ref.withVerticalPaddingRes(R.dimen.form_margin_small)
            ref.setLeftComponent(LegacyTextComponent.create(R.string.about, LegacyTextStyle.TEXT_STYLE_LABEL_LARGE, MNColor.grey_1, LegacyTextStyle.TEXT_STYLE_LABEL_LARGE, MNColor.textPrimaryColor, 1))
            ref.setRightComponent(LegacyTextComponent.create(version, LegacyTextStyle.TEXT_STYLE_LABEL_MEDIUM, MNColor.grey_3, LegacyTextStyle.TEXT_STYLE_LABEL_MEDIUM, MNColor.textSecondaryColor, 1))
        })
        addDivider()
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.form_margin_huger))
        // The box wraps its content and is centred horizontally; ifDarkLight picks its background
        // from grey_7 and fillSecondaryColor, and its corner radius comes from a dimension
        // resource.
        addBodyComponent(ContainerComponent(ContainerModel().apply {
            backgroundColor = MNColor.grey_7.ifDarkLight(MNColor.fillSecondaryColor)
            cornerRadius = R.dimen.form_margin_small
        }).apply {
            style = ContainerComponent.Style.CUSTOM
            withPaddingRes(R.dimen.form_margin_small)
            setAsWrapContent()
            setHorizontalAnchor(Gravity.CENTER_HORIZONTAL)
            addChild(LegacyTextComponent.create(AppUtil.buildCopyright(), LegacyTextStyle.TEXT_STYLE_LABEL_SMALL, MNColor.grey_1, LegacyTextStyle.TEXT_STYLE_LABEL_SMALL, MNColor.textPrimaryColor, 1))
        })
        // Sent on each setup, after all rows are added.
        LegacyAnalytics.sendGAScreen("Settings Feedback and Info")
    }
}
