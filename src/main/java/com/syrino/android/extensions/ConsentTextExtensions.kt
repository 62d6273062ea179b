package com.syrino.android.extensions

import android.text.TextUtils
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication

/*
 * The texts of the strict privacy consent boxes (see StrictPrivacyPopup), built for a network.
 */

/** The network's name for the consent texts; a generic name for a network with no data. */
private fun Network.consentName(): String =
    if (isValid() && name.isNotBlank()) name else MBApplication.instance.getString(R.string.consent_this_community)

/**
 * The terms box's text: as HTML (for a valid network) linking the network's terms of service and
 * privacy policy where it names them, else naming them as plain text.
 */
fun buildStrictTermsText(network: Network): String
{
    val context = MBApplication.instance
    val terms = context.getString(R.string.terms_of_service)
    val privacy = context.getString(R.string.privacy_policy)
    if (!network.isValid()) return context.getString(R.string.consent_strict_terms, terms, privacy, network.consentName())
    val termsText = network.termsOfServiceUrl?.let { "<a href=\"${TextUtils.htmlEncode(it)}\">$terms</a>" } ?: terms
    val privacyText = network.privacyPolicyUrl?.let { "<a href=\"${TextUtils.htmlEncode(it)}\">$privacy</a>" } ?: privacy
    return context.getString(R.string.consent_strict_terms, termsText, privacyText, TextUtils.htmlEncode(network.consentName()))
}

/**
 * The text of the box that consents to emails about activity in the network; hosts and moderators
 * ([hasEditPermission]) also get the emails about running it.
 */
fun buildActivityEmailConsentText(network: Network, hasEditPermission: Boolean): String =
    MBApplication.instance.getString(
        if (hasEditPermission) R.string.consent_activity_emails_host else R.string.consent_activity_emails,
        network.consentName()
    )

/**
 * The text of the box that consents to news and offers by email; hosts and moderators
 * ([hasEditPermission]) are offered the tips for running the network too.
 */
fun buildCommercialEmailConsentText(network: Network, hasEditPermission: Boolean): String =
    MBApplication.instance.getString(
        if (hasEditPermission) R.string.consent_commercial_emails_host else R.string.consent_commercial_emails,
        network.consentName()
    )
