package com.syrino.android.features.feed.cards.prompt.profile.avatar

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** The large profile prompt asking the user for a profile photo, which can be taken with the camera. */
class LargeAvatarPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet)
