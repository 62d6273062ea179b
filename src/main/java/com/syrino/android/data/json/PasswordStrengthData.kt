package com.syrino.android.data.json

import java.io.Serializable

/** The backend's verdict on a password being typed: [reject] when it is too weak to be used, and why. */
class PasswordStrengthData : Serializable
{
    var reject: Boolean = false
    var message: String? = null
}
