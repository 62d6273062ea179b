package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.models.shared.Avatar
import java.io.Serializable

/** The members suggested on the large segment prompt card, loaded so far. */
class LargeSegmentSuggestedMembersModel : Serializable
{
    val items: MutableList<Avatar> = mutableListOf()
}
