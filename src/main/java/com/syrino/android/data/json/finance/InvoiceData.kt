package com.syrino.android.data.json.finance

import java.io.Serializable

/** An invoice of the user's payments, as the backend sends it: [link] opens it in the browser. */
class InvoiceData : Serializable
{
    var id: Long = 0L

    var link: String = ""
}
