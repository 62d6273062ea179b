package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The tax the backend computed for a plan at an address. */
class TaxData : Serializable
{
    /** The tax in the currency's minor unit (e.g. cents). */
    var amount: Long = 0L

    var currency: String = ""

    /** The tax rate in percent. */
    var percentage: Double = 0.0

    /** Whether the tax is already included in the plan price. */
    var inclusive: Boolean = false

    /** The name of the tax at the address, e.g. "VAT"; blank when it has none. */
    var label: String = ""

    /** The tax id sent with the request was accepted (tax ids exempt businesses in some countries). */
    @SerializedName("tax_id_valid")
    var isTaxIdValid: Boolean = false
}
