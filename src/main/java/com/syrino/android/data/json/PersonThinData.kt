package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The short form of a member, as the backend sends it. */
open class PersonThinData : PersonTinyData, Serializable
{
    override var id: Long = 0L

    @SerializedName("first_name")
    var firstName: String = ""

    @SerializedName("last_name")
    var lastName: String = ""

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    /** Whether the member accepts private chats. */
    @SerializedName("can_chat")
    var canChat: Boolean = false

    /** The member's one-line bio. */
    @SerializedName("mini_bio")
    var miniBio: String = ""

    /** The member's introduction (about me). */
    @SerializedName("introduction_text")
    var introductionText: String = ""

    /** Where the member lives, as shown on the profile; null when not given. */
    var location: LocationData? = null

    /** The network's custom fields as this member filled them in. */
    @SerializedName("custom_fields")
    var customFields: List<CustomFieldData> = emptyList()

    val fullName: String
        get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
