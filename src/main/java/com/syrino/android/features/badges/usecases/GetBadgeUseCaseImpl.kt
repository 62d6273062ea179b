package com.syrino.android.features.badges.usecases

import com.syrino.android.data.repositories.Segments

/** Gets one badge, looked up in the segments repository. */
class GetBadgeUseCaseImpl(
    private val segments: Segments,
) {
    suspend operator fun invoke(badgeId: Long) = segments.getSegment(badgeId)
}
