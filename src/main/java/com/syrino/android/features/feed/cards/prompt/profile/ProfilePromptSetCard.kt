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
            if (prompts == null || prompts.size() == 0) return null
            val set = ProfilePromptSetCard()
            prompts.map { Gson().fromJson(it, PromptData::class.java) }.forEach { prompt ->
                set.prompts.add(when {
                    prompt.itemType == "bio" && prompts.size() == 1 -> LargeBioPromptCard(prompt, set)
                    prompt.itemType == "bio" -> SmallBioPromptCard(prompt, set)
                    prompt.itemType == "segment" -> com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard(prompt, set)
                    else -> SmallIndividualPromptCard(prompt, set)
                })
            }
            return set
        }
    }
}
