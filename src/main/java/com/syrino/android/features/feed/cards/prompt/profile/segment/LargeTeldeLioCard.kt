package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** The large profile prompt asking for the user's segment of the primary custom field, with members suggested. */
class LargeTeldeLioCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet)
{
    /** The suggested members loaded so far and the paging of the rest. */
    val completeSuggestedMembersModel = LargeSegmentSuggestedMembersModel()
}
