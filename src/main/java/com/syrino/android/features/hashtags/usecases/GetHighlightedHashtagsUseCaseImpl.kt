package com.syrino.android.features.hashtags.usecases

import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/** Gets the hashtags a space highlights, through the hashtags service. */
class GetHighlightedHashtagsUseCaseImpl(
    private val hashtagsService: HashtagsServiceImpl,
)
