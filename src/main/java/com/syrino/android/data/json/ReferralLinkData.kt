package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's referral link, to share. */
class ReferralLinkData : Serializable
{
    @SerializedName("referral_link")
    var referralLink: String = ""
}
