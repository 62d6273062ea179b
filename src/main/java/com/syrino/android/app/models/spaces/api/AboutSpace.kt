package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy

/** What a space's About page shows of it. */
interface AboutSpace : Space
{
    val isMember: Boolean
    val isPublic: Boolean
        get() = privacy == SpacePrivacy.PUBLIC
    val privacy: SpacePrivacy
    val canInvite: Boolean
    val subtitle: String
    val headerImageUrl: String
    /** The header's video; empty when it has none. */
    val headerVideo: String
    val lightAvatarUrl: String?
    val siloName: String
    val companyUrl: String
    val location: String
    fun buildInfoText(): MNString
    fun buildMemberCountText(): MNString
}
