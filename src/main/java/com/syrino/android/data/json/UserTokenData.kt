package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A user token the backend hands out for a network (e.g. on a token refresh). */
class UserTokenData : Serializable
{
    @SerializedName(value = "token", alternate = ["user_token"])
    var tokenString: String = ""
}
