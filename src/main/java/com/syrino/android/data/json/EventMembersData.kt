package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.User
import java.io.Serializable

/** A page of the members who gave one answer to an event, as the backend sends it. */
class EventMembersData : Serializable
{
    @SerializedName("users")
    var userData: ArrayList<UserData> = arrayListOf()

    val users: List<User>
        get() = userData.map { User.from(it) }
}
