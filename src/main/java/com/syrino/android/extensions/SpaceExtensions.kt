package com.syrino.android.extensions

import android.text.TextUtils
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication

/** This space as a flex space; null when it is something else (e.g. the network). */
fun OwnableSpace.asFlexSpace(): FlexSpace? = this as? FlexSpace

/** The space is a flex space with its course feature turned on. */
fun OwnableSpace.hasCourse(): Boolean = asFlexSpace()?.hasCourse == true

/**
 * The network's terms sentence as HTML, linking its terms of service and privacy policy (each
 * only when the network names one); empty when it names neither.
 */
fun Network.buildTermsWithLinks(): String
{
    val context = MBApplication.instance
    val links = listOfNotNull(
        termsOfServiceUrl?.let { "<a href=\"${TextUtils.htmlEncode(it)}\">${context.getString(R.string.terms_of_service)}</a>" },
        privacyPolicyUrl?.let { "<a href=\"${TextUtils.htmlEncode(it)}\">${context.getString(R.string.privacy_policy)}</a>" },
    )
    if (links.isEmpty()) return ""
    return context.getString(R.string.terms_agreement, links.joinToString(" ${context.getString(R.string.and)} "))
}
