package com.syrino.android.features.hashtags.models

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl

/** The hashtags screen's state: its space and where its highlighted hashtags come from. */
class HashtabModel(val space: OwnableSpace, val getHighlightedHashtags: GetHighlightedHashtagsUseCaseImpl) {

    /** Makes the model of [space]. */
    class Factory(private val space: OwnableSpace, private val getHighlightedHashtags: GetHighlightedHashtagsUseCaseImpl) {
        fun create(): HashtabModel = HashtabModel(space, getHighlightedHashtags)
    }
}
