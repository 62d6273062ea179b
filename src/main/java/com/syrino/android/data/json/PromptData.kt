package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A profile prompt as the backend sends it: which profile item it asks the user to fill in. */
class PromptData : Serializable
{
    /** The profile item asked for, e.g. "bio", "avatar" or "location". */
    @SerializedName("item_type")
    var itemType: String = ""

    /** The item's name as shown to the user, e.g. "Bio". */
    @SerializedName("item_type_text")
    var itemTypeText: String = ""

    /** The advertisement this prompt is, for its click event. */
    @SerializedName("advertisement_id")
    var advertisementId: Long = 0

    /** Where a tap on the prompt leads. */
    var link: String = ""
}
