package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The steps of a network's welcome checklist with the user's progress, as the backend sends them. */
class WelcomeChecklistData : Serializable
{
    var items: ArrayList<Item> = arrayListOf()

    /** One step: what to do and whether the user did it. */
    class Item : Serializable
    {
        var key: String = ""

        var title: String = ""

        @SerializedName("is_completed")
        var completed: Boolean = false
    }
}
