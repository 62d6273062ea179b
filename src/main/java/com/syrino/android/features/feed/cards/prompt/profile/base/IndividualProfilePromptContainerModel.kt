package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.ui.components.ComponentModel

/** The state of an [IndividualProfilePromptContainerComponent]: the prompt card it shows. */
class IndividualProfilePromptContainerModel(val card: IndividualProfilePromptCard) : ComponentModel()
