package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.models.shared.Avatar
import java.io.Serializable

/** The members suggested on the large segment prompt card, loaded so far. */
class LargeSegmentSuggestedMembersModel : Serializable
{
    val items: MutableList<Avatar> = mutableListOf()

    /** Loads the next page of suggested members; null when no more can be fetched. */
    @Transient
    var nextPageLoadStrategy: com.syrino.android.data.contracts.PageLoadStrategy? = null
}
