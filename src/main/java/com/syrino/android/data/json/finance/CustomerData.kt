package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user as a customer of the payment provider, as the backend sends it. */
class CustomerData : Serializable
{
    var id: String = ""

    var email: String = ""

    /** The billing address's postal code; blank when none is on file. */
    @SerializedName("address_zip")
    var addressZip: String = ""

    /** The billing address's country, ISO 3166 alpha-2 (e.g. "DE"). */
    @SerializedName("address_country_code")
    var addressCountryCode: String = ""

    @SerializedName("tax_id")
    var taxId: String = ""
}
