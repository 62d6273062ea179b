package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Segment
import java.io.Serializable

/** A custom profile field the network asks members to fill in, as the backend sends it. */
class CustomFieldData : Serializable
{
    var id: Long = 0L

    var name: String = ""

    /** How many segments the member picked (in a member's data). */
    @SerializedName("total_memberships")
    var totalMemberships: Int = 0

    /** "dropdown" (segments picked) or "short_text" (a text answer). */
    var type: String = "dropdown"

    /** The member's answer to a text field. */
    @SerializedName("text_answer")
    var textAnswer: String = ""

    /** The longest text answer (0: no limit). */
    @SerializedName("max_characters")
    var maxCharacters: Int = 0

    /** What a text field asks for, told below it. */
    var description: String = ""

    /** A sample answer shown in an empty text field. */
    var placeholder: String = ""

    /** The first page of the segments the member picked (in a member's data). */
    var segments: List<Segment> = emptyList()
}
