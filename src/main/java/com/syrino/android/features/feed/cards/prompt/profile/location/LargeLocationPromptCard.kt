package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** The large profile prompt asking the user where they live. */
class LargeLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet)
