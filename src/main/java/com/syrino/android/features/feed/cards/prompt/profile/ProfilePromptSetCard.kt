package com.syrino.android.features.feed.cards.prompt.profile

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** The feed card holding the profile prompts offered to the user, one card per profile item. */
class ProfilePromptSetCard : FeedCard(-1L) {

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

    companion object {
        /**
         * The set of the backend's [prompts] (a bio prompt gets its own card: large when it is the only
         * prompt, small beside others; the main custom field's prompt suggests members); null when there are none.
         */
        @JvmStatic
        fun fromJson(prompts: JsonArray?): ProfilePromptSetCard? {
            val named = prompts?.map { Gson().fromJson(it, PromptData::class.java) }.orEmpty()
            // The prompt the user went to fill in, no longer asked for, was filled in: its card stays, going through its transition to complete.
            val filled = IndividualProfilePromptCard.filling?.takeIf { f -> named.none { it.itemType == f.itemType } }
            IndividualProfilePromptCard.filling = null
            val all = listOfNotNull(filled) + named
            if (all.isEmpty()) return null
            val set = ProfilePromptSetCard()
            all.forEach { prompt ->
                set.prompts.add(when {
                    prompt.itemType == "bio" && all.size == 1 -> LargeBioPromptCard(prompt, set)
                    prompt.itemType == "bio" -> SmallBioPromptCard(prompt, set)
                    prompt.itemType == "segment" -> com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard(prompt, set)
                    else -> SmallIndividualPromptCard(prompt, set)
                }.apply { if (prompt === filled) currentState = IndividualProfilePromptCard.STATE_TRANSITION })
            }
            return set
        }
    }
}
