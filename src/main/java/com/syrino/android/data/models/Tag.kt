package com.syrino.android.data.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.TagData
import java.io.Serializable

/**
 * A reference to a space (e.g. the space a post lives in) with what the current user needs to
 * know about it: its privacy and the user's role there.
 */
class Tag(
    val id: Long = 0L,
    val title: String = "",
    /** The kind of space, e.g. "network" or "flex_space". */
    val type: String = "",
    val privacy: SpacePrivacy = SpacePrivacy.INVALID,
    /** "host", "moderator", "member", or null when the current user is not a member. */
    val currentUserRole: String? = null,
    /** People outside the network can discover the space. */
    val isExplorable: Boolean = false,
) : Serializable
{
    /** The space's look; null for the network's own (not kept when the tag is serialized). */
    @Transient
    var theme: com.syrino.android.data.json.ThemeData? = null

    /** The space's avatar image; null when unknown. */
    var avatarUrl: String? = null

    val name: MNString
        get() = MNString.fromString(title)

    /** The user has a role in the space, or joined it since (e.g. from a join prompt). */
    val isMember: Boolean
        get() = currentUserRole != null || User.hasCurrent() && User.current().isFlexSpaceMember(id)

    val isHostOrModerator: Boolean
        get() = currentUserRole == "host" || currentUserRole == "moderator"

    /** The space type, as the join request names it. */
    fun toSpaceType(): String = type

    fun isPrivacy(privacy: SpacePrivacy): Boolean = this.privacy == privacy

    companion object
    {
        @JvmStatic
        fun create(data: TagData): Tag = Tag(data.id, data.title, data.type)
    }
}
