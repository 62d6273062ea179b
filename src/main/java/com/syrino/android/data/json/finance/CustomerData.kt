package com.syrino.android.data.json.finance

import java.io.Serializable

/** The user as a customer of the payment provider, as the backend sends it. */
class CustomerData : Serializable
{
    var id: String = ""

    var email: String = ""
}
