package com.syrino.android.features.carousel.adapters

import com.syrino.android.data.json.PromptData

/** The cards of an advertisement carousel: the prompts of [promptCard]. */
class AdvertisementCardAdapter(val promptCard: PromptCard) {
    /** An advertisement card's prompts. */
    class PromptCard(val prompts: List<PromptData>) {
        private val promptSet = PromptSet()
        fun hasMultiplePrompts(): Boolean = prompts.size > 1
        fun getPromptSet(): PromptSet = promptSet
    }

    /** Whether one of the prompts is being handled. */
    class PromptSet {
        var isHandling = false
            private set
        fun markPromptAsHandling() { isHandling = true }
    }
}
