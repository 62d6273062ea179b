package com.syrino.android.features.hashtags.usecases

import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/** Gets the hashtags matching a query, through the hashtags service. */
class GetHashtagsUseCaseImpl(
    private val hashtagsService: HashtagsServiceImpl,
)
