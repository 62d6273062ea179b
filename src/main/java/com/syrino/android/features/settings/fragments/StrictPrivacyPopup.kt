/*
 * Shows a consent popup with a strict-terms checkbox, two email-consent checkboxes and a Save
 * button that submits those choices through ExternalOnboarding's registration request. Its mode,
 * onboarding or session, arrives from create() as the Int argument "type" and is read lazily. The
 * mode decides navigation, the title's left item, the checkbox colour, the button theme and
 * whether Sign out is shown. Save starts disabled and ignores clicks until the terms box is
 * checked, and consentPending blocks a second submit while one is in progress.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildActivityEmailConsentText
import com.syrino.android.extensions.buildCommercialEmailConsentText
import com.syrino.android.extensions.buildStrictTermsText
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 0)
class StrictPrivacyPopup : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(@Type type: Int): StrictPrivacyPopup {
            // The keyboard is hidden as soon as create() is called, before the popup exists.
            AppUtil.hideKeyboard()
            val popup = StrictPrivacyPopup()
            val arguments = popup.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["type"] = type
            for ((key, value) in args)
            {
                // The Int is boxed to an Integer, which is Serializable, so this cast succeeds for
                // the type value.
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments

            return popup
        }
    }

    override fun isPopupNavigation(): Boolean
        = true

    // The Save click sets this to true once a request starts, and while it is true further Save
    // clicks return at once. It is public, so code outside this class can read or clear it.
    var consentPending = false

    /** The Save button and the terms box: a failed save enables Save again from the box (MultiCallbackConsumer 14). */
    lateinit var saveButton: ButtonComponent
    // Both fields are lateinit and are set at the end of onSetupComponents; reading either one
    // earlier throws UninitializedPropertyAccessException.
    lateinit var termsCheckbox: CheckBoxComponent

    // 2 when "type" is missing, as when the popup is built without create().
    @Suppress("UNCHECKED_CAST")
    private val type: Int by lazy(app.callbacks2.SwitchedFunction0(this, 12) as () -> Int)

    // Created together with the fragment, before onSetupComponents configures its model and
    // attaches it.
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    // Because && binds tighter than ||, this is true when the navigator's prime strategy is
    // CREATE_NETWORK, or in session mode for a host or moderator, or in onboarding mode for an
    // invited host or moderator. Example: session mode, a plain member and another strategy give
    // false. The result selects the wording of both email-consent texts.
    private fun hasEditPermission(): Boolean
    {
        val onboarding = ExternalOnboarding
        return onboarding.navigator.currentPrimeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK
                || type == Type.SESSION && User.current().isHostOrModerator
                || type == Type.ONBOARDING && onboarding.userCredentials.isInvitedUserHostOrModerator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        Timber.d("Popup Launched As Type: ${Type.toDebugString(type)}")
        // Only onboarding mode may navigate, and the flag is set before super.onCreateView builds
        // the view.
        canNavigate = type == Type.ONBOARDING
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents()
    {
        val isSession = type == Type.SESSION

        val network: Network = Network.intermediate(isSession)

        // Example: onboarding mode with no intermediate network but a current one falls through to
        // PRIMARY_BRAND_COLOR, because the NETWORK branch requires session mode.
        val colorStyle: CheckBoxModel.ColorStyle = if (Network.hasIntermediate())
        {
            CheckBoxModel.ColorStyle.INTERMEDIATE
        }
        else if (Network.hasCurrent() && type == Type.SESSION)
        {
            CheckBoxModel.ColorStyle.NETWORK
        }
        else
        {
            CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR
        }

        titleComponent.model
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .toggleBottomDivider(false)

        // Outside onboarding the title loses its primary left item, matching canNavigate being
        // false in that case.
        if (type != Type.ONBOARDING)
        {
            titleComponent.model.removePrimaryLeftItem()
        }

        titleComponent.attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(LegacyTextComponent.create(R.string.cn_activity_page_intro_1,
            LegacyTextStyle.TEXT_STYLE_HEADER_3,
            MNColor.grey_1,
            LegacyTextStyle.TEXT_STYLE_HEADER_3,
            MNColor.textPrimaryColor))
        addBodyComponent(DividerComponent.spaceDivider20dp())

        val onboardingTextStyle = CheckBoxModel.TextColorStyle.GREY_1
        // All three checkboxes share colorStyle, GREY_1 text and style 0; only the terms text goes
        // through setTextAsHtml.
        val strictTermsCheckbox = CheckBoxComponent(
                CheckBoxModel()
                         .setSupportHyperlinks(true)
                         .setTextAsHtml(buildStrictTermsText(network), network.isValid())
                         .setStyle(0)
                         .setColorStyle(colorStyle)
                         .setTextColorStyle(onboardingTextStyle))

        addBodyComponent(strictTermsCheckbox)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        // Both consent texts are built from the same network and from hasEditPermission(), which
        // is evaluated once for each checkbox.
        val activityConsentCheckbox = CheckBoxComponent(
                CheckBoxModel()
                        .setSupportHyperlinks(true)
                        .setText(buildActivityEmailConsentText(network, hasEditPermission()))
                        .setStyle(0)
                        .setColorStyle(colorStyle)
                        .setTextColorStyle(onboardingTextStyle))

        addBodyComponent(activityConsentCheckbox)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        val commercialConsentCheckbox = CheckBoxComponent(
                CheckBoxModel()
                        .setSupportHyperlinks(true)
                        .setText(buildCommercialEmailConsentText(network, hasEditPermission()))
                        .setStyle(0)
                        .setColorStyle(colorStyle)
                        .setTextColorStyle(onboardingTextStyle))

        addBodyComponent(commercialConsentCheckbox)
        addBodyComponent(DividerComponent.spaceDivider40dp())

        val model = ButtonModel()
        model.setButtonText(MNString.fromStringRes(R.string.save))
        model.setComponentStyle(FillButtonStyle())
        // Session mode themes the button from the current network and onboarding mode from the
        // intermediate one; isSession is passed on as well.
        model.setThemeContext(if (isSession) Network.current().theme else Network.intermediate().theme, isSession)
        // Starts disabled; the terms-box click handler below is given this button.
        model.markEnabled(false)
        model.setOnClickHandler {
            // A pending save or an unchecked terms box makes the click do nothing, even if the
            // button is enabled.
            if (consentPending || !strictTermsCheckbox.model.isItemChecked) return@setOnClickHandler

            consentPending = true
            // The two consent flags come from the checkbox states at click time, not from when the
            // popup was built.
            ExternalOnboarding.buildRegistrationRequestModel()
                    .updateActivityEmailConsent(activityConsentCheckbox.model.isItemChecked)
                    .updateCommercialEmailConsent(commercialConsentCheckbox.model.isItemChecked)
                    .save(false, 0)
        }

        val onboardingButton = ButtonComponent(model)
        addBodyComponent(onboardingButton)

        strictTermsCheckbox.model.setOnClickHandler {
            // The click value is forwarded to a MultiCallbackConsumer, which is given this popup,
            // the Save button and the terms box itself.
            app.dispatch2.MultiCallbackConsumer(this@StrictPrivacyPopup, onboardingButton, 13, strictTermsCheckbox).accept(it)
        }
        // Assigned only here, after both click handlers exist.
        saveButton = onboardingButton
        termsCheckbox = strictTermsCheckbox

        // Sign out appears only in session mode and signs out the current user with this popup as
        // the context.
        if (isSession)
        {
            val signOut = LegacyButtonComponent.create(R.string.sign_out, LegacyButtonStyle.TEXT_GREY_4)

            (signOut.model as LegacyButtonModel).setOnClickHandler { User.current().signOut(this@StrictPrivacyPopup) }

            addBodyComponent(signOut)
        }

        withBodyMarginsRes(R.dimen.side_margins, R.dimen.side_margins, null, null)
    }

    // With SOURCE retention the annotation only marks Int parameters in source; at run time the
    // mode is a plain Int.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
    {
        companion object
        {
            const val ONBOARDING = 1
            const val SESSION = 2

            // Any value other than 1 or 2, such as 0, is logged as "Invalid".
            fun toDebugString(@Type type: Int): String
            {
                return when (type)
                {
                    ONBOARDING -> "Onboarding"
                    SESSION -> "Session"
                    else -> "Invalid"
                }
            }
        }
    }
}
