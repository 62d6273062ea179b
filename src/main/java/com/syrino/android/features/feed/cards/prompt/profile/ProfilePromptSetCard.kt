package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** The feed card holding the profile prompts offered to the user, one card per profile item. */
class ProfilePromptSetCard {

    /** The prompts still offered, in order. */
    val prompts: MutableList<IndividualProfilePromptCard> = mutableListOf()

    /** Runs after a prompt was removed, so the card can be redrawn. */
    var onPromptsChanged: MNAction? = null

    /** Removes [prompt] from the set while it is shown; nothing happens for null or a prompt not in the set. */
    fun dynamicRemovePrompt(prompt: IndividualProfilePromptCard?) {
        if (prompt != null && prompts.remove(prompt)) {
            onPromptsChanged?.run()
        }
    }
}
