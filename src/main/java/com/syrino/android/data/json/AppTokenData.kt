package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The app token the backend hands out to the app itself (not to a user). */
class AppTokenData : Serializable
{
    @SerializedName(value = "token", alternate = ["app_token"])
    var tokenString: String = ""
}
