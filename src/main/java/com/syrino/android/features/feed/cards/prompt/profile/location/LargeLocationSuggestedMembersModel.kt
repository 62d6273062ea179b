package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.data.models.shared.Avatar
import java.io.Serializable

/** The members suggested on the large location prompt card, loaded so far. */
class LargeLocationSuggestedMembersModel : Serializable
{
    val items: MutableList<Avatar> = mutableListOf()
}
